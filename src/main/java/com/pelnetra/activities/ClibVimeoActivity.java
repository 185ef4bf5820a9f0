/*
 * Plays one Vimeo video full screen. It reads the video extras, registers the player as a
 * lifecycle observer so that it follows the activity's lifecycle, and then initializes it with the
 * video URL and image. On each resume it clears the shared DataStorage video-load flag.
 */
package com.pelnetra.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;

public class ClibVimeoActivity extends AppCompatActivity {
    String Url,image,Video_Title,Video_Dis,Video_Sub, Url1;
    VimeoPlayerView vimeoPlayer;
    float currentTimeAt=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_clib);
        getIntentValues();
        setupView();
    }

    private void getIntentValues() {
        // The intent must carry extras, because getExtras() returns null when there are none.
        Url=getIntent().getExtras().getString("Video_url");
        image=getIntent().getExtras().getString("Video_image");
        Video_Title=getIntent().getExtras().getString("Video_Title");
        Video_Dis=getIntent().getExtras().getString("Video_Dis");
        Video_Sub=getIntent().getExtras().getString("Video_Sub");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the singleton's videoload flag each time this screen comes back to the front.
        if (DataStorage.getInstance().isvideoload()) {
            DataStorage.getInstance().setvideoload(false);
        }
    }

    private void setupView() {
        System.out.println("setupView ClibVimeoActivity");
        vimeoPlayer =  findViewById(R.id.vimeoPlayer);
        // The observer must be added before initialize so that the player receives the activity's
        // lifecycle events.
        getLifecycle().addObserver(vimeoPlayer);
        vimeoPlayer.initialize(true, Url, null, image);

    }
}
