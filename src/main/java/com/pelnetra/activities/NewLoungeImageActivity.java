/*
 * Reuses the image screen of NoticeboardImageActivity and changes only the pager:
 * createPagerAdapter reads a lounge MessageList instead of a notice, takes its tit_name as the
 * title and the mImg address of each media item, in order. The inherited showImage and onSwipeUp
 * serve as the callbacks of the lounge pager adapter.
 */
package com.pelnetra.activities;

import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnetra.adapter.NewLoungeImagePagerAdapter;
import com.pelnetra.model.lounge.MediaContent;
import com.pelnetra.model.lounge.MessageList;

import java.util.ArrayList;

/**
 * The images of one lounge post ("lounge_message"), shown like the notice board images from the
 * tapped one ("image_position").
 */
public class NewLoungeImageActivity extends NoticeboardImageActivity
        implements NewLoungeImagePagerAdapter.ShowImageFile, NewLoungeImagePagerAdapter.ImageSwipeUpListener {

    @Override
    protected PagerAdapter createPagerAdapter(TextView title) {
        MessageList message = getIntent().getParcelableExtra("lounge_message");
        ArrayList<String> urls = new ArrayList<>();
        if (message != null) {
            title.setText(message.getTit_name());
            // A post without media still gets an adapter, with an empty list of addresses.
            if (message.getMediaCont() != null) {
                for (MediaContent media : message.getMediaCont()) {
                    urls.add(media.getMImg());
                }
            }
        }
        NewLoungeImagePagerAdapter adapter = new NewLoungeImagePagerAdapter(this, urls);
        adapter.setShowImageFile(this);
        adapter.setSwipeListener(this);
        return adapter;
    }
}
