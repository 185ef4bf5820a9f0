/*
 * Plays one video in a RecyclerView, using the title, description, subtitle, image and URL taken
 * from intent extras. onCreate reads the extras, then builds a TestRecyclerViewAdapter over a
 * one-element list. onResume clears the video-load flag in DataStorage. onActivityResult uses the
 * returned position and player state on the static NewLoungeContentAdapter.vimeoPlayer.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.pelnetra.R;
import com.pelnetra.adapter.NewLoungeContentAdapter;
import com.pelnetra.adapter.TestRecyclerViewAdapter;
import com.pelnetra.helpers.DataStorage;

import java.util.ArrayList;

public class RecycleActivity extends AppCompatActivity {

    protected TestRecyclerViewAdapter mAdapter;

    /**
     * onActivityResult handles a result only when its request code equals this value and the
     * result is RESULT_OK.
     */
    public int REQUEST_CODE = 1234;

    RecyclerView recyclerView;
    float currentTimeAt = 0.0F;

    String Url,image,Video_Title,Video_Dis,Video_Sub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);

        recyclerView = findViewById(R.id.recyclerView);

        // Has to run before setupView, because the adapter is built from these fields.
        getIntentValues();
        setupView();

    }

    private void getIntentValues() {

        // getExtras() must be non-null; a missing key leaves its field null.
        Url = getIntent().getExtras().getString("Video_url");
        image = getIntent().getExtras().getString("Video_image");
        Video_Title = getIntent().getExtras().getString("Video_Title");
        Video_Dis = getIntent().getExtras().getString("Video_Dis");
        Video_Sub = getIntent().getExtras().getString("Video_Sub");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DataStorage.getInstance().isvideoload()) {
            DataStorage.getInstance().setvideoload(false);
        }
    }

    private void setupView() {

        System.out.println("setupView RecycleActivity");

        ArrayList<String> videoIds = new ArrayList<>();

        // The adapter gets exactly one entry, the "Video_url" extra, which may be null.
        videoIds.add(Url);

        // The activity's Lifecycle is passed in along with the metadata strings for the single
        // video.
        mAdapter = new TestRecyclerViewAdapter(getLifecycle(), videoIds, this,image,Video_Title,Video_Dis,Video_Sub);

        LinearLayoutManager llm =   new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mAdapter);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // The position defaults to 0 when the extra is absent.
            float playerCurrentPosition = data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0);
            // The player is paused before seeking; the block below then restores the returned
            // state.
            NewLoungeContentAdapter.vimeoPlayer.pause();

            NewLoungeContentAdapter.vimeoPlayer.seekTo(playerCurrentPosition);

            // valueOf throws IllegalArgumentException for a name that is not a PlayerState
            // constant, and throws if the extra is missing.
            PlayerState playerState = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));
            Log.e("jhbvkhbxkvhb", String.valueOf(playerState));

            // For any state other than PLAYING or PAUSED, the player stays paused from the earlier
            // call.
            if (playerState.equals(PlayerState.PLAYING)) {
                NewLoungeContentAdapter.vimeoPlayer.play();
            } else if (playerState.equals(PlayerState.PAUSED)) {
                NewLoungeContentAdapter.vimeoPlayer.pause();
            }


        }
    }



}
