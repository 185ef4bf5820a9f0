package com.pelnetra.activities;

import android.os.Bundle;

/**
 * Shows the image attachment of a feedback entry full screen: FullScreenImageActivity, given the
 * "img_url" extra of the feedback list as its "image" extra.
 */
public class FeedBackImageActivity extends FullScreenImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("image", getIntent().getStringExtra("img_url"));
        super.onCreate(savedInstanceState);
    }
}
