package com.pelnetra.interfaces;

/**
 * Told to reload its list after a post was changed or removed.
 */
public interface ReloadNoticeboardListener {

    void onReloadNB();
}
