// Stand-in for the androidvimeoplayer library's PlayerState: the states of a stand-in Vimeo player.
package com.ct7ct7ct7.androidvimeoplayer.model;

public enum PlayerState {
    UNKNOWN, READY, PLAYING, PAUSED, ENDED
}
