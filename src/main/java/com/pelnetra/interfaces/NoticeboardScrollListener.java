package com.pelnetra.interfaces;

/**
 * Told by a list adapter when its last row is shown, to load the next page.
 */
public interface NoticeboardScrollListener {

    void onScrollEnd();
}
