package com.pelnetra.interfaces;

/**
 * Told by an attachment adapter when its last attachment has been removed.
 */
public interface OnAttachementListEmptyListener {

    void OnAttachmentListEmpty();
}
