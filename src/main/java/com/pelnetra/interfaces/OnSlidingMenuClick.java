package com.pelnetra.interfaces;

/**
 * Implemented by the screen hosting a list fragment, which asks it to open its sliding menu.
 */
public interface OnSlidingMenuClick {

    void onMenuClick();
}
