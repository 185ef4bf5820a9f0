package com.pelnetra.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnetra.R;
import com.pelnetra.adapter.NoticeboardImagePagerAdapter;
import com.pelnetra.events.ToggleTextOverlayEvent;
import com.pelnetra.model.noticeboard.MediaContent;
import com.pelnetra.model.noticeboard.MessageList;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The images of one notice ("noticeboard_message"), swiped one by one from the tapped one
 * ("image_position"). A tap shows or hides the title bar, zooming hides it, and swiping up closes
 * the screen.
 */
public class NoticeboardImageActivity extends AppCompatActivity
        implements NoticeboardImagePagerAdapter.ShowImageFile, NoticeboardImagePagerAdapter.ImageSwipeUpListener {

    private Toolbar mToolbar;
    private View mBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        mToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mBackButton = findViewById(R.id.messageBackArrowBtn);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = (TextView) mToolbar.findViewById(R.id.messageListToolBarTitle);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(createPagerAdapter(title));
        viewPager.setCurrentItem(getIntent().getIntExtra("image_position", 0));
    }

    /**
     * The pager of the notice's images; also sets the title.
     */
    protected PagerAdapter createPagerAdapter(TextView title) {
        MessageList message = getIntent().getParcelableExtra("noticeboard_message");
        ArrayList<String> urls = new ArrayList<>();
        if (message != null) {
            title.setText(message.getMsgTit());
            if (message.getMediaCont() != null) {
                for (MediaContent media : message.getMediaCont()) {
                    urls.add(media.getMImg());
                }
            }
        }
        NoticeboardImagePagerAdapter adapter = new NoticeboardImagePagerAdapter(this, urls);
        adapter.setShowImageFile(this);
        adapter.setSwipeListener(this);
        return adapter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Posted by the pager: a tap toggles the title bar, a zoom (hideOverlayFlag) hides it.
     */
    public void onEvent(ToggleTextOverlayEvent event) {
        boolean show = !event.hideOverlayFlag && mToolbar.getVisibility() != View.VISIBLE;
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A saved copy of the image is shown from the device.
     */
    @Override
    public void showImage(ImageView imageView, File file) {
        Picasso.with(this).load(Uri.fromFile(file)).into(imageView);
    }

    @Override
    public void onSwipeUp() {
        finish();
    }
}
