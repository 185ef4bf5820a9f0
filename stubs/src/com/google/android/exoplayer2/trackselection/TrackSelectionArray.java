// Stand-in for ExoPlayer 2.9's TrackSelectionArray: the selections per renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
        this.length = trackSelections.length;
    }
}
