// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection: only its Factory, which keeps the
// bandwidth meter it was given.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        public BandwidthMeter getBandwidthMeter() {
            return bandwidthMeter;
        }
    }
}
