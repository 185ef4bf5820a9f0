/*
 * Adds no behaviour to AppCompatEditText; each constructor only passes its arguments up.
 */
package com.pelnetra.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, placed in layouts by its class name.
 */
public class EditTextWithFont extends AppCompatEditText {

    public EditTextWithFont(Context context) {
        super(context);
    }

    /**
     * The layout inflater builds a view from XML through this two-argument constructor.
     */
    public EditTextWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
