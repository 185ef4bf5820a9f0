package com.pelnetra.interfaces;

import com.pelnetra.model.noticeboard.MessageList;

/**
 * Told when the share icon of a notice is tapped.
 */
public interface OnShareClickListener {

    void onShareClicked(MessageList message);
}
