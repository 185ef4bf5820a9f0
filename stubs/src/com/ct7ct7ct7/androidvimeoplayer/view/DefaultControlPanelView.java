// Stand-in for the androidvimeoplayer library's control panel: a play button in the middle and a
// fullscreen button in the bottom-right corner, over the player view.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DefaultControlPanelView extends FrameLayout {
    final ImageView playButton;
    final ImageView fullscreenButton;
    private boolean playButtonHidden;

    DefaultControlPanelView(Context context) {
        super(context);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setContentDescription("Play");
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setContentDescription("Fullscreen");
        fullscreenButton.setVisibility(GONE);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** Hides the play button until the player is paused again. */
    public void hidePlayButton() {
        playButtonHidden = true;
        playButton.setVisibility(View.GONE);
    }

    void showPlayButton(boolean show) {
        if (show) {
            playButtonHidden = false;
        }
        playButton.setVisibility(show && !playButtonHidden ? View.VISIBLE : View.GONE);
    }
}
