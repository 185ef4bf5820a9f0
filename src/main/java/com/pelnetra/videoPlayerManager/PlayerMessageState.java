package com.pelnetra.videoPlayerManager;

/**
 * States of a list video player, as the list adapters test them when a row leaves the screen: a
 * player that is prepared, started, paused or completed is stopped; any other is cleared.
 */
public enum PlayerMessageState {
    IDLE,
    PREPARED,
    STARTED,
    PAUSED,
    PLAYBACK_COMPLETED
}
