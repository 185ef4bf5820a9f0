// Stand-in for ExoPlayer 2.9's DefaultTrackSelector: keeps the selection factory it was given.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public TrackSelection.Factory getTrackSelectionFactory() {
        return adaptiveTrackSelectionFactory;
    }
}
