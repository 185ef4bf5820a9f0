package com.pelnetra.interfaces;

import com.pelnetra.model.noticeboard.MessageList;

/**
 * Told when the like count of a notice is tapped.
 */
public interface OnLikeCountClickListener {

    void onLikeCountClicked(MessageList message);
}
