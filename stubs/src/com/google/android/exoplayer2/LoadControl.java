// Stand-in for ExoPlayer 2.9's LoadControl (buffering policy); nothing is buffered here.
package com.google.android.exoplayer2;

public interface LoadControl {
}
