// Stand-in for ExoPlayer 2.9's DefaultLoadControl.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
