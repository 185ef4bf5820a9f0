// Stand-in for ExoPlayer 2.9's BandwidthMeter (nothing is transferred, so nothing is measured).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
