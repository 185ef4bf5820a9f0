package com.pelnetra.activities;

import android.os.Bundle;

/**
 * Plays the video attachment (an mp4 URL) of a feedback entry: FullScreenVideoGalleryActivity,
 * given the feedback list's "Video_url" extra as its file path.
 */
public class FeedvideoActivity extends FullScreenVideoGalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(FILE_PATH, getIntent().getStringExtra("Video_url"));
        super.onCreate(savedInstanceState);
    }
}
