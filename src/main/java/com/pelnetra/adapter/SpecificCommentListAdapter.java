/*
 * Lists comments in rows that show the author's avatar cropped to a circle, the author's name, the
 * comment text and its time, plus edit and delete controls. Rows come from the list given to the
 * constructor rather than from ArrayAdapter's own storage, which is why getCount and getItem are
 * overridden to read that list. Tapping edit hands the comment's id and text to an optional
 * CommentEditListener set through setCommenteditListener, and tapping delete passes the comment id
 * and row position to invokeDeleteRequest.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pelnetra.R;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.model.comment.CommentEditListener;
import com.pelnetra.model.comment.CommentListData;
import com.pelnetra.model.comment.CommentModifyServiceProxy;
import com.pelnetra.model.comment.OnCommentRemovedListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificCommentListAdapter extends ArrayAdapter<CommentListData> {

    private ArrayList<CommentListData> mCommentListDataArrayList;
    private Context mContext;
    private String mBaseUrl;
    private String mAccToken;
    private String mInstKey;
    private CommentEditListener mEditListener;
    private CommentModifyServiceProxy mCommentModifyProxy;
    private OnCommentRemovedListener mCommentRemovedListener;

    public SpecificCommentListAdapter(Context context, ArrayList<CommentListData> commentListDataArrayList, String baseUrl) {
        // The resource id -1 is never used, because getView inflates its own layout; the
        // superclass starts with an empty list of its own.
        super(context, -1);
        mContext = context;
        // The caller's list object itself is kept, so the caller's later changes show once
        // notifyDataSetChanged is called.
        mCommentListDataArrayList = commentListDataArrayList;
        mBaseUrl = baseUrl;
        initSharedPreference();
    }

    public void setCommenteditListener(CommentEditListener l) {
        mEditListener = l;
    }

    public void setCommentRemovedListener(OnCommentRemovedListener l) {
        mCommentRemovedListener = l;
    }

    @Override
    public CommentListData getItem(int position) {
        return mCommentListDataArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mCommentListDataArrayList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            final LayoutInflater vi = LayoutInflater.from(mContext);
            convertView = vi.inflate(R.layout.comment_item, parent, false);

            holder.userImageImageView = (ImageView) convertView.findViewById(R.id.comment_item_UserImage_ImageView);
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.comment_item_UserName_TextView);
            holder.commentContentTextView = (TextView) convertView.findViewById(R.id.comment_item_CommentContent_TextView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.comment_item_Time_TextView);
            holder.deleteImageView = (ImageView) convertView.findViewById(R.id.comment_item_Delete_ImageView);
            holder.editImageView = (ImageView) convertView.findViewById(R.id.comment_item_Edit_ImageView);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.comment_item_SwipeLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Picasso loads the avatar asynchronously and shows the placeholder until the image
        // arrives; a new load into the same recycled ImageView replaces that view's earlier
        // request.
        Picasso.
                with(mContext).
                load(Uri.parse(mCommentListDataArrayList.get(position).getUsr_img())).
                transform(new CircleTransform()).
                placeholder(R.mipmap.ic_simpleplaceholder).
                into(holder.userImageImageView);
        holder.userNameTextView.setText(mCommentListDataArrayList.get(position).getUsr_nam());
        holder.commentContentTextView.setText(mCommentListDataArrayList.get(position).getCom_cont());
        holder.timeTextView.setText(mCommentListDataArrayList.get(position).getCom_time());

        // Listeners are set again on every bind, so a recycled row's buttons act on the position
        // it currently shows, which is captured as final for the anonymous classes.
        holder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing does nothing until a listener is set; the listener receives the
                // comment's id and its current text.
                if (mEditListener != null) {
                    mEditListener.onCommentEditInvoked(mCommentListDataArrayList.get(position).getCom_id(), mCommentListDataArrayList.get(position).getCom_cont());
                }
            }
        });
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeDeleteRequest(mCommentListDataArrayList.get(position).getCom_id(), position);
            }
        });
        return convertView;
    }

    private void initSharedPreference() {
    }

    /**
     * Holds the row's views, found once at inflation and kept as the row's tag.
     */
    class ViewHolder {

        ImageView userImageImageView;
        TextView userNameTextView;
        TextView commentContentTextView;
        TextView timeTextView;
        ImageView deleteImageView;
        ImageView editImageView;
        SwipeLayout swipeLayout;
    }


    private void invokeDeleteRequest(String commentId, final int position) {

    }


}
