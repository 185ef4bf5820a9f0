// Stand-in for ExoPlayer 2.9's TrackGroupArray; the stand-in player reports EMPTY.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;

    private TrackGroupArray() {
    }
}
