/*
 * Pages a ViewPager through a document's files, inflating one pager_nb_image page per position
 * with a progress spinner over the image. The pager gets pages from instantiateItem, which adds
 * the page to the container and returns the page view itself as the key that isViewFromObject
 * compares. destroyItem removes that view again.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnetra.R;
import com.pelnetra.model.lounge.DocumentData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per file of a lounge document, its picture loaded from the file's URL.
 */
public class LoungeImageFullScreenAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<DocumentData> mFiles;

    public LoungeImageFullScreenAdapter(Context context, ArrayList<DocumentData> files) {
        mContext = context;
        // A null list becomes empty, so the pager shows no pages.
        mFiles = files == null ? new ArrayList<DocumentData>() : files;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.pager_nb_image, container, false);
        final ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.pager_nb_ProgressBar);
        ImageView imageView = (ImageView) page.findViewById(R.id.pager_nb_ImageView);
        String url = mFiles.get(position).getDoc_url();
        if (url != null && !url.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            // The spinner is hidden in both callbacks, so it goes away whether the load succeeds
            // or fails. On failure the error drawable is shown.
            Picasso.with(mContext).load(url).error(R.drawable.bg_image_place_holder).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // With no URL there is nothing to wait for, so the spinner is hidden at once and the
            // placeholder is shown.
            progressBar.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.bg_image_place_holder);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
