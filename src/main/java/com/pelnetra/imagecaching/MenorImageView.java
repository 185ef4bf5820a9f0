package com.pelnetra.imagecaching;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's ImageView, placed in layouts by its class name.
 */
public class MenorImageView extends AppCompatImageView {

    public MenorImageView(Context context) {
        super(context);
    }

    public MenorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
