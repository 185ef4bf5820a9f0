/*
 * Shows a document's comments in a BaseAdapter, binding picture, name, comment text and a joined
 * date-time into ViewHolder-tagged rows. The comment list is held by reference, and a null list
 * counts as empty.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.documentView.DocumentCommentedList;
import com.pelnetra.views.TextViewWithFont;

import java.util.List;

/**
 * The comments under a document on its detail screen: the writer's picture and name, the comment
 * and when it was written. A document without comments (no com_lst) shows no rows.
 */
public class DocListViewDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DocumentCommentedList> mComments;

    public DocListViewDetailsAdapter(Context context, List<DocumentCommentedList> comments) {
        this.mContext = context;
        this.mComments = comments;
    }

    @Override
    public int getCount() {
        // A null list yields a count of zero, so getView is never called on it.
        return mComments == null ? 0 : mComments.size();
    }

    @Override
    public DocumentCommentedList getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the four lookups happen only for a fresh row. A recycled row reuses the
        // holder in its tag, and every field is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doc_comment_list_item, parent, false);
            holder = new ViewHolder();
            holder.userImage = (MenorImageView) convertView.findViewById(R.id.doc_comment_UserImage_ImageView);
            holder.userName = (TextViewWithFont) convertView.findViewById(R.id.doc_comment_UserName_TextView);
            holder.comment = (TextViewWithFont) convertView.findViewById(R.id.doc_comment_Comment_TextView);
            holder.time = (TextViewWithFont) convertView.findViewById(R.id.doc_comment_Time_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocumentCommentedList comment = mComments.get(position);
        // The image is set from the commenter's URL on each bind, which replaces whatever a
        // recycled row showed.
        holder.userImage.setImageUrl(comment.getU_img(), true);
        holder.userName.setText(comment.getU_nam());
        holder.comment.setText(comment.getU_com());
        holder.time.setText(joinDateTime(comment.getU_tsp_dt(), comment.getU_tsp_tm()));
        return convertView;
    }

    /**
     * Joins the two parts with one space. If date is null the time alone is returned, if time is
     * null the date alone, and if both are null an empty string, so "null" never appears as text.
     */
    private String joinDateTime(String date, String time) {
        if (date == null) {
            return time == null ? "" : time;
        }
        return time == null ? date : date + " " + time;
    }

    static class ViewHolder {
        MenorImageView userImage;
        TextViewWithFont userName;
        TextViewWithFont comment;
        TextViewWithFont time;
    }
}
