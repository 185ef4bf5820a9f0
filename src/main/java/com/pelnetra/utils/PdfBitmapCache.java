package com.pelnetra.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the page-sized bitmaps that PDFCreationUtils renders PDF pages into, so one
 * bitmap per size is reused from page to page. Sized to an eighth of the app's memory class; a
 * bitmap larger than that is handed out but not kept.
 */
public class PdfBitmapCache {

    private static LruCache<String, Bitmap> sCache;

    public static void initBitmapCache(Context context) {
        int memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int maxKb = memoryClassMb * 1024 / 8;
        sCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Drops every cached bitmap. Does nothing before the first initBitmapCache.
     */
    public static void clearMemory() {
        if (sCache != null) {
            sCache.evictAll();
        }
    }

    /**
     * The cached ARGB_8888 bitmap of this size, made on first use. Its old content stays, so the
     * caller clears it before drawing.
     */
    public static Bitmap getBitmap(int width, int height) {
        String key = width + "x" + height;
        Bitmap bitmap = sCache.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            sCache.put(key, bitmap);
        }
        return bitmap;
    }
}
