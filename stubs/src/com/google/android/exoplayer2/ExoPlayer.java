// Stand-in for ExoPlayer 2.9's ExoPlayer interface (a Player that is prepared with a MediaSource),
// with its deprecated EventListener alias that the app implements.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    @Deprecated
    interface EventListener extends Player.EventListener {
    }

    void prepare(MediaSource mediaSource);
}
