package com.pelnetra.model.comment;

/**
 * Removal callback type held by the comment adapters; nothing in the app implements or calls it.
 */
public interface OnCommentRemovedListener {
}
