package com.pelnetra.interfaces;

/**
 * Share callback type held by the lounge adapter; nothing in the app implements or calls it.
 */
public interface LoungeOnShareClickListener {
}
