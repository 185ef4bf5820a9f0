/*
 * Adds no behaviour to AppCompatButton; each constructor only passes its arguments up.
 */
package com.pelnetra.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's Button, placed in layouts by its class name.
 */
public class ButtonWithCustomFont extends AppCompatButton {

    public ButtonWithCustomFont(Context context) {
        super(context);
    }

    /**
     * The layout inflater builds a view from XML through this two-argument constructor.
     */
    public ButtonWithCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWithCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
