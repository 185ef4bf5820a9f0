/*
 * Returns a blurred copy of a bitmap by shrinking it to 60% and running the RenderScript Gaussian
 * blur intrinsic on it; every RenderScript object is created and destroyed within one call.
 */
package com.pelnetra.activities;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.6f;
    private static final float BLUR_RADIUS = 15f;

    /**
     * Uses the default radius of 15 pixels, measured on the scaled image.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        return blur(context, image, BLUR_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap image, float radius) {
        // Example: a 1000x500 image becomes 600x300, and the returned bitmap keeps that smaller
        // size.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 and up to 25.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
