package com.pelnetra.model.Assign;

/**
 * Told by a list adapter when its last row is shown, to load the next page.
 */
public interface ScrollListener {

    void onScrollEnd();
}
