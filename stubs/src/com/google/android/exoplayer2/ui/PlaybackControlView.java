// Stand-in for ExoPlayer 2.9's PlaybackControlView: a FrameLayout holding the app's controller
// layout (exo_player_control_view or exo_playback_control_view, when the app has one). Of the
// standard control ids it wires exo_play / exo_pause (play and pause the player) and exo_rew /
// exo_ffwd (seek back / forward by the increments; hidden when an increment is not positive).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlaybackControlView extends FrameLayout {
    private Player player;
    private int rewindMs = 5000;
    private int fastForwardMs = 15000;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StandinLayouts.inflateFirst(context, this, "exo_player_control_view", "exo_playback_control_view");
        // Both exo_play and exo_pause stay visible in every state; the real controller shows only
        // the one that fits whether the player is playing.
        wire("exo_play", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        });
        wire("exo_pause", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
        });
        wire("exo_rew", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && rewindMs > 0) {
                    player.seekTo(Math.max(0, player.getCurrentPosition() - rewindMs));
                }
            }
        });
        wire("exo_ffwd", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && fastForwardMs > 0) {
                    // The target is not capped at the media's duration; the real controller caps
                    // it there.
                    player.seekTo(player.getCurrentPosition() + fastForwardMs);
                }
            }
        });
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
        show("exo_rew", rewindMs > 0);
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        show("exo_ffwd", fastForwardMs > 0);
    }

    private View find(String idName) {
        int id = StandinLayouts.identifier(getContext(), idName, "id");
        return id == 0 ? null : findViewById(id);
    }

    private void wire(String idName, OnClickListener listener) {
        View v = find(idName);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    private void show(String idName, boolean visible) {
        View v = find(idName);
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
