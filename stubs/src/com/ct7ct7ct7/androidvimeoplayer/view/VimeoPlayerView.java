// Stand-in for the androidvimeoplayer library's VimeoPlayerView: plays nothing (no web player).
// A FrameLayout with a control panel that records the player's state: initialize makes it READY
// and tells the ready listeners (on the main thread, after the call returns; duration unknown, 0);
// play/pause/seekTo move the state and the clock that getCurrentTimeSeconds reads, and tell the
// state listeners. As a lifecycle observer it pauses when its host pauses and, when the host is
// destroyed, calls the destroy listener.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack;

import java.util.ArrayList;
import java.util.List;

public class VimeoPlayerView extends FrameLayout implements LifecycleEventObserver {

    public interface VimeoPlayerViewDestroyListener {
        void onDestroy(VimeoPlayerView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DefaultControlPanelView controls;
    private final List<VimeoPlayerReadyListener> readyListeners = new ArrayList<>();
    private final List<VimeoPlayerStateListener> stateListeners = new ArrayList<>();
    private VimeoPlayerViewDestroyListener destroyListener;
    private PlayerState state = PlayerState.UNKNOWN;
    private String videoId;
    private String hash;
    private String thumbnailUrl;
    private float positionSeconds;
    private long playingSince;

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xff000000);
        controls = new DefaultControlPanelView(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PlayerState.PLAYING) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    /**
     * Loads the video: videoId (a Vimeo id or URL), hash (private videos, may be null), and the
     * thumbnail URL. The first argument is kept as given.
     */
    public void initialize(boolean hideControls, String videoId, String hash, String thumbnailUrl) {
        this.videoId = videoId;
        this.hash = hash;
        this.thumbnailUrl = thumbnailUrl;
        this.positionSeconds = 0f;
        final boolean ok = videoId != null && !videoId.trim().isEmpty();
        state = ok ? PlayerState.READY : PlayerState.UNKNOWN;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (VimeoPlayerReadyListener l : new ArrayList<>(readyListeners)) {
                    if (ok) {
                        // This stub reports the video id as the title, 0 as the duration and no
                        // text tracks, unlike the library, whose web player reports the video's
                        // own title, length and subtitle tracks once it has loaded.
                        l.onReady(VimeoPlayerView.this.videoId, 0f, new TextTrack[0]);
                    } else {
                        l.onInitFailed();
                    }
                }
            }
        });
    }

    public void addReadyListener(VimeoPlayerReadyListener listener) {
        readyListeners.add(listener);
    }

    public void addStateListener(VimeoPlayerStateListener listener) {
        stateListeners.add(listener);
    }

    public void setOnDestroyListener(VimeoPlayerViewDestroyListener listener) {
        destroyListener = listener;
    }

    public void screenClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setFullscreenClickListener(OnClickListener listener) {
        controls.fullscreenButton.setOnClickListener(listener);
    }

    public void setFullscreenVisibility(boolean visible) {
        controls.fullscreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public DefaultControlPanelView getPlayerControls() {
        return controls;
    }

    public void play() {
        if (state == PlayerState.UNKNOWN || state == PlayerState.PLAYING) {
            return;
        }
        if (state == PlayerState.ENDED) {
            positionSeconds = 0f;
        }
        state = PlayerState.PLAYING;
        playingSince = SystemClock.elapsedRealtime();
        controls.showPlayButton(false);
        for (VimeoPlayerStateListener l : new ArrayList<>(stateListeners)) {
            l.onPlaying(positionSeconds);
        }
    }

    public void pause() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        positionSeconds = getCurrentTimeSeconds();
        state = PlayerState.PAUSED;
        controls.showPlayButton(true);
        for (VimeoPlayerStateListener l : new ArrayList<>(stateListeners)) {
            l.onPaused(positionSeconds);
        }
    }

    public void seekTo(float seconds) {
        positionSeconds = Math.max(0f, seconds);
        if (state == PlayerState.PLAYING) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public float getCurrentTimeSeconds() {
        if (state == PlayerState.PLAYING) {
            // The position is reckoned from the system clock since play and grows without bound,
            // and nothing here ever sets ENDED, so onEnded never fires; in the library, the web
            // player reports the position and the state ends at the video's end.
            return positionSeconds + (SystemClock.elapsedRealtime() - playingSince) / 1000f;
        }
        return positionSeconds;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getHash() {
        return hash;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (destroyListener != null) {
                destroyListener.onDestroy(this);
            }
            source.getLifecycle().removeObserver(this);
        }
    }
}
