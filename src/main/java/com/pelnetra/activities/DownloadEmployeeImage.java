/*
 * Loads one image off the main thread and shows it in the ImageView given to the constructor:
 * doInBackground opens the first URL passed to execute and decodes the stream into a Bitmap, and
 * onPostExecute sets that result on the view on the UI thread.
 */
package com.pelnetra.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class DownloadEmployeeImage extends AsyncTask<String, Void, Bitmap> {
    ImageView image;

    public DownloadEmployeeImage(ImageView image) {

        this.image = image;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {

        String imageURL = urls[0];

        Bitmap bitmap = null;
        // Any failure, such as a bad URL, a network error or a read error, is logged and leaves
        // the result null.
        try {
            // Download Image from URL
            try (InputStream input = new URL(imageURL).openStream()) {
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            Log.e("Failed to download", e.toString());
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        try {
            image.setImageBitmap(result);
        }catch (Exception e){

        }
    }
}
