package com.pelnetra.activities;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image with the given radius (BlurBuilder does the work).
 */
public class BlurTransformation implements Transformation {

    private final Context context;
    private final float radius;

    public BlurTransformation(Context context, float radius) {
        this.context = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurred = BlurBuilder.blur(context, source, radius);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}
