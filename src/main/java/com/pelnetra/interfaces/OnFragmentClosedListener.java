package com.pelnetra.interfaces;

/**
 * Told when the comment fragment closes, and whether the list should refresh.
 */
public interface OnFragmentClosedListener {

    void onCommentFragmentClosed(boolean shouldRefresh);
}
