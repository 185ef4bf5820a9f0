// Stand-in for ExoPlayer 2.9's ExoPlaybackException (the stand-in player never raises one).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
