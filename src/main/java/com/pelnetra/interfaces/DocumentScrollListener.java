package com.pelnetra.interfaces;

/**
 * Scroll-end callback type held by the document adapter; nothing in the app implements it.
 */
public interface DocumentScrollListener {
}
