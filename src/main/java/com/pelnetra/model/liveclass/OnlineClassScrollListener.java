package com.pelnetra.model.liveclass;

/**
 * Told by the online class adapter when its last row is shown, to load the next page.
 */
public interface OnlineClassScrollListener {

    void onScrollEnd();
}
