// Stand-in for the androidvimeoplayer library's fullscreen VimeoPlayerActivity: shows a stand-in
// VimeoPlayerView for the same video, from the same position and in the same state; when left
// with Back it returns RESULT_OK with RESULT_STATE_VIDEO_PLAY_AT (float seconds) and
// RESULT_STATE_PLAYER_STATE (a PlayerState name). It must be declared in the app's manifest.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;

public class VimeoPlayerActivity extends Activity {
    public static final String RESULT_STATE_VIDEO_PLAY_AT = "RESULT_STATE_VIDEO_PLAY_AT";
    public static final String RESULT_STATE_PLAYER_STATE = "RESULT_STATE_PLAYER_STATE";
    public static final String REQUEST_ORIENTATION_AUTO = "REQUEST_ORIENTATION_AUTO";
    public static final String REQUEST_ORIENTATION_PORTRAIT = "REQUEST_ORIENTATION_PORTRAIT";
    public static final String REQUEST_ORIENTATION_LANDSCAPE = "REQUEST_ORIENTATION_LANDSCAPE";

    private static final String EXTRA_ORIENTATION = "extra_orientation";
    private static final String EXTRA_VIDEO_ID = "extra_video_id";
    private static final String EXTRA_HASH = "extra_hash";
    private static final String EXTRA_THUMBNAIL = "extra_thumbnail";
    private static final String EXTRA_START_AT = "extra_start_at";
    private static final String EXTRA_STATE = "extra_state";

    private VimeoPlayerView playerView;

    public static Intent createIntent(Context context, String orientation, VimeoPlayerView vimeoPlayerView) {
        Intent intent = new Intent(context, VimeoPlayerActivity.class);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        intent.putExtra(EXTRA_VIDEO_ID, vimeoPlayerView.getVideoId());
        intent.putExtra(EXTRA_HASH, vimeoPlayerView.getHash());
        intent.putExtra(EXTRA_THUMBNAIL, vimeoPlayerView.getThumbnailUrl());
        intent.putExtra(EXTRA_START_AT, vimeoPlayerView.getCurrentTimeSeconds());
        intent.putExtra(EXTRA_STATE, vimeoPlayerView.getPlayerState().name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String orientation = intent.getStringExtra(EXTRA_ORIENTATION);
        if (REQUEST_ORIENTATION_PORTRAIT.equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (REQUEST_ORIENTATION_LANDSCAPE.equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        playerView = new VimeoPlayerView(this);
        setContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.initialize(true, intent.getStringExtra(EXTRA_VIDEO_ID), intent.getStringExtra(EXTRA_HASH),
                intent.getStringExtra(EXTRA_THUMBNAIL));
        playerView.seekTo(intent.getFloatExtra(EXTRA_START_AT, 0f));
        if (PlayerState.PLAYING.name().equals(intent.getStringExtra(EXTRA_STATE))) {
            playerView.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra(RESULT_STATE_VIDEO_PLAY_AT, playerView.getCurrentTimeSeconds());
        PlayerState state = playerView.getPlayerState();
        result.putExtra(RESULT_STATE_PLAYER_STATE,
                (state == PlayerState.UNKNOWN ? PlayerState.PAUSED : state).name());
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
