package com.pelnetra.activities;

import android.os.Bundle;

/**
 * Shows one image of an assignment, diary entry or content item full screen: FullScreenImageActivity
 * fed from the "image_url" extra. The "image_position" extra is not used, since one image is shown.
 */
public class ContentImageActivity extends FullScreenImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FullScreenImageActivity reads its URL from the "image" extra.
        getIntent().putExtra("image", getIntent().getStringExtra("image_url"));
        super.onCreate(savedInstanceState);
    }
}
