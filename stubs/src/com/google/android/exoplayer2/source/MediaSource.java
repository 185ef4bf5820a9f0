// Stand-in for ExoPlayer 2.9's MediaSource: a description of media to play.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
