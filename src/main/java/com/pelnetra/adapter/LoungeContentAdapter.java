/*
 * Turns lounge documents into rows of an adapter view and starts the detail screen when a row is
 * tapped. Each getView reuses or inflates a lounge_content_item view and fills it from the
 * document at that position. It then attaches a click listener that carries the school id plus the
 * document's reference, content type and name as intent extras.
 */
package com.pelnetra.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pelnetra.R;
import com.pelnetra.activities.LoungeActivity;
import com.pelnetra.activities.LoungeDetailsGridViewActivity;
import com.pelnetra.model.lounge.Document;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The lounge documents of the school (getLoungeData): thumbnail, name, date and time. A tap opens
 * the document's files (LoungeDetailsGridViewActivity).
 */
public class LoungeContentAdapter extends BaseAdapter {

    private final LoungeActivity mActivity;
    private final ArrayList<Document> mDocuments;
    private final String mSchoolId;

    /**
     * The raw reply and the activity's player are not needed by the rows.
     */
    public LoungeContentAdapter(LoungeActivity activity, ArrayList<Document> documents, String schoolId, String response, SimpleExoPlayer player) {
        mActivity = activity;
        mDocuments = documents;
        mSchoolId = schoolId;
    }

    @Override
    public int getCount() {
        return mDocuments.size();
    }

    @Override
    public Document getItem(int position) {
        return mDocuments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up with findViewById on every bind rather than through a holder.
        // A recycled view is reused as is, and each of its fields is overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.lounge_content_item, parent, false);
        final Document document = mDocuments.get(position);
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.lounge_content_item_Thumb_ImageView);
        ((TextView) view.findViewById(R.id.lounge_content_item_Name_TextView)).setText(document.getDoc_name());
        // Date and time are joined with a space. A null date becomes "" and trim drops the leading
        // space, so a null date with time "10:30" shows "10:30", and both missing gives an empty
        // line.
        String date = document.getDoc_date() == null ? "" : document.getDoc_date();
        if (document.getDoc_time() != null && !document.getDoc_time().isEmpty()) {
            date = date + " " + document.getDoc_time();
        }
        ((TextView) view.findViewById(R.id.lounge_content_item_Date_TextView)).setText(date.trim());
        // The fallback icon is set explicitly so that a recycled view does not keep the previous
        // document's thumbnail.
        if (document.getDoc_thumb() != null && !document.getDoc_thumb().isEmpty()) {
            Picasso.with(mActivity).load(document.getDoc_thumb()).placeholder(R.drawable.bg_image_place_holder).into(thumbImageView);
        } else {
            thumbImageView.setImageResource(R.mipmap.icon_docs_lounge);
        }
        // A new listener is set on each bind, so the document it captures is the one the row
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoungeDetailsGridViewActivity.class);
                intent.putExtra("school_id", mSchoolId);
                intent.putExtra("document_id", document.getDoc_ref());
                intent.putExtra("content_type", document.getCon_typ());
                intent.putExtra("doc_title", document.getDoc_name());
                mActivity.startActivity(intent);
            }
        });
        return view;
    }
}
