package com.pelnetra.interfaces;

/**
 * Told when the play button of a video row is tapped.
 */
public interface OnVideoViewPlayButtonOnClickedListener {

    void onVideoViewPlayButtonOnClicked(String url);
}
