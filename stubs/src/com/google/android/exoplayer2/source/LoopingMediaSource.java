// Stand-in for ExoPlayer 2.9's LoopingMediaSource: the given source, repeated without end.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    public MediaSource getChildSource() {
        return childSource;
    }
}
