// Stand-in for ExoPlayer 2.9's PlayerView: shows no video. A FrameLayout holding the app's player
// layout (exo_player_view or exo_simple_player_view, when the app has one) and a
// PlaybackControlView with id exo_controller: the one in that layout, else one it adds itself
// (given the app's id exo_controller when the app defines that id). setPlayer hands the player to
// the controller; setUseController shows or hides it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final PlaybackControlView controller;
    private Player player;
    private boolean useController = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StandinLayouts.inflateFirst(context, this, "exo_player_view", "exo_simple_player_view");
        int controllerId = StandinLayouts.identifier(context, "exo_controller", "id");
        View existing = controllerId == 0 ? null : findViewById(controllerId);
        if (existing instanceof PlaybackControlView) {
            controller = (PlaybackControlView) existing;
        } else {
            controller = new PlaybackControlView(context);
            if (controllerId != 0) {
                controller.setId(controllerId);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
        controller.setPlayer(player);
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        controller.setVisibility(useController ? VISIBLE : GONE);
    }

    public boolean getUseController() {
        return useController;
    }
}
