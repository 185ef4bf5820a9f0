package com.pelnetra.interfaces;

/**
 * Reload callback type held by the lounge adapter; nothing in the app implements or calls it.
 */
public interface ReloadLoungeListener {
}
