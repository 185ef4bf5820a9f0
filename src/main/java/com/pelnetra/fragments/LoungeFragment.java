package com.pelnetra.fragments;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.pelnetra.adapter.NewLoungeContentAdapter;
import com.pelnetra.model.lounge.MessageList;

/**
 * The lounge list's fragment, added without a view by the screens that show lounge posts
 * (NewLoungeActivity, SpecificLoungeActivity). NewLoungeContentAdapter opens a Vimeo video full
 * screen through it, and the result (request code 12) sets the row's player to the time and
 * state it came back with.
 */
public class LoungeFragment extends Fragment {

    public static final String TAG = "LoungeFragment";

    /**
     * NewLoungeContentAdapter.REQUEST_CODE, the code of the full-screen Vimeo request.
     */
    private static final int VIMEO_REQUEST_CODE = 12;

    /**
     * Told which post the user opened and its position in the list.
     */
    public interface MessageUpdatedListener {
        void onMessageUpdated(MessageList updatedMessage, int messagePosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != VIMEO_REQUEST_CODE || data == null
                || NewLoungeContentAdapter.vimeoPlayer == null) {
            return;
        }
        NewLoungeContentAdapter.vimeoPlayer.seekTo(data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0));
        String state = data.getStringExtra("RESULT_STATE_PLAYER_STATE");
        if (PlayerState.PLAYING.name().equals(state)) {
            NewLoungeContentAdapter.vimeoPlayer.play();
        } else if (PlayerState.PAUSED.name().equals(state)) {
            NewLoungeContentAdapter.vimeoPlayer.pause();
        }
    }
}
