// Stand-in for ExoPlayer 2.9's Format (a media format); passed to video listeners only.
package com.google.android.exoplayer2;

public final class Format {
    private Format() {
    }
}
