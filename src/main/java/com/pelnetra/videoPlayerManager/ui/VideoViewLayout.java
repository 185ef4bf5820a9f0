package com.pelnetra.videoPlayerManager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnetra.videoPlayerManager.PlayerMessageState;

/**
 * A row's video area with the player manager that drives it. When the row leaves the screen the
 * list adapters stop or clear the player through getVideoPlayerManager() and reset the play icon
 * with setPlayerIconSate.
 */
public class VideoViewLayout extends FrameLayout {

    /**
     * The player behind this layout, as the adapters use it.
     */
    public interface VideoPlayerManager {
        PlayerMessageState getCurrentPlayerState();

        void stopAnyPlayback();

        void clearPlayerInstance();
    }

    private VideoPlayerManager mVideoPlayerManager;
    private int mPlayerIconState;
    private int mPlayerIconProgress;

    public VideoViewLayout(Context context) {
        super(context);
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until a player manager is attached to this layout.
     */
    public VideoPlayerManager getVideoPlayerManager() {
        return mVideoPlayerManager;
    }

    /**
     * Records the icon state of the play button and its progress; the adapters pass 3 and 0 when
     * the row's playback is stopped.
     */
    public void setPlayerIconSate(int state, int progress) {
        mPlayerIconState = state;
        mPlayerIconProgress = progress;
    }
}
