/*
 * Adds no behaviour to AppCompatTextView; each constructor only passes its arguments up.
 */
package com.pelnetra.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, placed in layouts by its class name.
 */
public class TextViewWithFont extends AppCompatTextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    /**
     * The layout inflater builds a view from XML through this two-argument constructor.
     */
    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
