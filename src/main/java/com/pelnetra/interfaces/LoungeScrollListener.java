package com.pelnetra.interfaces;

/**
 * Told by the lounge adapter when its last row is shown, to load the next page.
 */
public interface LoungeScrollListener {

    void onScrollEnd();
}
