package com.pelnetra.model.contentlibrary;

/**
 * Told by the content library adapter when its last row is shown, to load the next page.
 */
public interface ContentScrollListener {

    void onScrollEnd();
}
