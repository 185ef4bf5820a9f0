/*
 * Shows the files of a single lounge document as a grid of images and opens the full-screen viewer
 * on tap. The constructor takes the first document of the list and keeps its name and file list. A
 * null or empty list, or a document without files, gives an empty grid. Each tap passes the raw
 * reply string along with the tapped position, so the viewer can rebuild the file list itself.
 */
package com.pelnetra.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelnetra.R;
import com.pelnetra.activities.ImageActivity;
import com.pelnetra.activities.LoungeDetailsGridViewActivity;
import com.pelnetra.model.lounge.Document;
import com.pelnetra.model.lounge.DocumentData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The files of one lounge document (the first document of the getLoungeDataById reply), one
 * picture each. A tap opens them full screen (ImageActivity) at the tapped one; ImageActivity
 * reads them from the same reply.
 */
public class LoungeGridViewAdapter extends BaseAdapter {

    private final LoungeDetailsGridViewActivity mActivity;
    private final String mSchoolId;
    /**
     * The raw server reply, passed through unchanged to ImageActivity.
     */
    private final String mResponse;
    private final String mDocumentName;
    private final ArrayList<DocumentData> mFiles;

    public LoungeGridViewAdapter(LoungeDetailsGridViewActivity activity, ArrayList<Document> documents, String schoolId, String response) {
        mActivity = activity;
        mSchoolId = schoolId;
        mResponse = response;
        Document document = documents == null || documents.isEmpty() ? null : documents.get(0);
        mDocumentName = document == null ? null : document.getDoc_name();
        // Falls back to an empty list so that getCount returns 0 instead of failing on a null file
        // list.
        mFiles = document == null || document.getDoc_data() == null ? new ArrayList<DocumentData>() : document.getDoc_data();
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public DocumentData getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflated lounge_grid_item root is cast straight to ImageView, so that layout's root
        // must be an ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.lounge_grid_item, parent, false));
        final DocumentData file = mFiles.get(position);
        if (file.getDoc_url() != null && !file.getDoc_url().isEmpty()) {
            Picasso.with(mActivity).load(file.getDoc_url()).placeholder(R.drawable.bg_image_place_holder).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_image_place_holder);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ImageActivity.class);
                intent.putExtra("image_url", file.getDoc_url());
                intent.putExtra("schoolId", mSchoolId);
                intent.putExtra("name", mDocumentName);
                // The position is sent as a String, not an int, so the receiver has to read it
                // with getStringExtra.
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("response", mResponse);
                mActivity.startActivity(intent);
            }
        });
        return imageView;
    }
}
