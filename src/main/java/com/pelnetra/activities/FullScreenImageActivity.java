/*
 * Shows a single image full screen from the "image" intent extra, in a zoomable MenorImageView
 * whose zoom is capped at 4x. The close button routes its tap through onBackPressed, so the button
 * and the back key leave the screen the same way.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.lounge.DocumentData;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {

    private ImageView mImageButton;
    private MenorImageView imgFullImage;
    private ArrayList<DocumentData> documentDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);
        mImageButton = findViewById(R.id.full_screen_image_Close_ImageButton);
        imgFullImage = findViewById(R.id.imageView);
        Bundle extras = getIntent().getExtras();
        String image = extras.getString("image");
        imgFullImage.setVisibility(View.VISIBLE);
        // A fixed query string is appended to the extra before loading. If the "image" key is
        // absent, the URL becomes the text "null" followed by that suffix.
        imgFullImage.setImageUrl(image+"?v=5234523", false);
        imgFullImage.setMaxZoom(4f);
        setOnClickListener();
    }

    @Override
    public void onBackPressed() {
        Log.d("testpalani", "test2");
        super.onBackPressed();
    }

    private void setOnClickListener() {
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("testpalani", "test1");
                // Calling onBackPressed rather than finish means button taps also run the back
                // override.
                onBackPressed();
            }
        });
    }
}
