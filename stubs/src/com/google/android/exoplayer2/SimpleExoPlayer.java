// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: decodes and shows nothing. It keeps the player's
// state as the real one reports it: prepare() goes BUFFERING (loading) and then READY, stop()
// goes IDLE, release() ends it; setPlayWhenReady, seekTo and getCurrentPosition keep a playback
// clock that runs while READY and playWhenReady. Events reach the listeners through the looper of
// the thread that made the player (the main thread), after the call that caused them returns.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private VideoRendererEventListener videoDebugListener;
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private boolean loading;
    private long positionMs;
    private long clockBase;
    private int prepareCount;
    private int reportedState = STATE_IDLE;
    private boolean reportedPlayWhenReady;

    protected SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        syncPosition();
        this.mediaSource = mediaSource;
        positionMs = 0;
        final int generation = ++prepareCount;
        setState(STATE_BUFFERING);
        // The timeline always has one window and the tracks are always empty, whatever the source;
        // the real player reports the source's own timeline and the tracks it finds in the media.
        post(new Event() {
            @Override
            void on(Player.EventListener l) {
                l.onTimelineChanged(new Timeline(1), null, TIMELINE_CHANGE_REASON_PREPARED);
            }
        });
        setLoading(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || generation != prepareCount || state != STATE_BUFFERING) {
                    return;
                }
                deliver(new Event() {
                    @Override
                    void on(Player.EventListener l) {
                        l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
                    }
                });
                loading = false;
                deliver(new Event() {
                    @Override
                    void on(Player.EventListener l) {
                        l.onLoadingChanged(false);
                    }
                });
                // READY comes one looper pass after prepare, with nothing loaded; the real player
                // stays BUFFERING until enough media is buffered.
                clockBase = SystemClock.elapsedRealtime();
                state = STATE_READY;
                notifyStateIfChanged();
            }
        });
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        this.playWhenReady = playWhenReady;
        postStateCheck();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        this.positionMs = Math.max(0, positionMs);
        clockBase = SystemClock.elapsedRealtime();
        post(new Event() {
            @Override
            void on(Player.EventListener l) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            }
        });
        post(new Event() {
            @Override
            void on(Player.EventListener l) {
                l.onSeekProcessed();
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            // The clock runs without limit because nothing here has a duration; the real player
            // stops at the end of the media and goes to STATE_ENDED.
            return positionMs + (SystemClock.elapsedRealtime() - clockBase);
        }
        return positionMs;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        syncPosition();
        if (reset) {
            mediaSource = null;
            positionMs = 0;
            post(new Event() {
                @Override
                void on(Player.EventListener l) {
                    l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET);
                }
            });
        }
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        syncPosition();
        released = true;
        state = STATE_IDLE;
        mediaSource = null;
        listeners.clear();
        videoDebugListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The listener is stored but never called here; the real player reports its video renderer
     * events to it.
     */
    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    /** The source given to the last prepare (null after stop(true) or release). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean isReleased() {
        return released;
    }

    private void syncPosition() {
        positionMs = getCurrentPosition();
        clockBase = SystemClock.elapsedRealtime();
    }

    private void setLoading(final boolean isLoading) {
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        post(new Event() {
            @Override
            void on(Player.EventListener l) {
                l.onLoadingChanged(isLoading);
            }
        });
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        postStateCheck();
    }

    /** Tells the listeners (playWhenReady, state) once it differs from what they were last told. */
    private void postStateCheck() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    notifyStateIfChanged();
                }
            }
        });
    }

    private void notifyStateIfChanged() {
        final boolean pwr = playWhenReady;
        final int s = state;
        if (pwr == reportedPlayWhenReady && s == reportedState) {
            return;
        }
        reportedPlayWhenReady = pwr;
        reportedState = s;
        deliver(new Event() {
            @Override
            void on(Player.EventListener l) {
                l.onPlayerStateChanged(pwr, s);
            }
        });
    }

    private abstract static class Event {
        abstract void on(Player.EventListener listener);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    deliver(event);
                }
            }
        });
    }

    private void deliver(Event event) {
        for (Player.EventListener l : listeners) {
            event.on(l);
        }
    }
}
