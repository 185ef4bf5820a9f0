package com.pelnetra.interfaces;

import com.pelnetra.model.noticeboard.MessageList;

/**
 * Told when the comment icon of a notice is tapped.
 */
public interface OnCommentImageClickListener {

    void onCommentImageClicked(MessageList message);
}
