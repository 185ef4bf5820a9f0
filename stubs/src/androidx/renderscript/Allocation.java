// Stand-in for androidx.renderscript's Allocation: wraps the Bitmap it was made from and holds a
// copy of its pixels; copyTo writes those pixels into a bitmap of the same size.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return new Allocation(w, h, px);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Nothing native to release here. */
    public void destroy() {
    }
}
