/*
 * Shows a list of comments, each row with the author's image run through CircleTransform, the
 * name, text and time, plus edit and delete icons inside a SwipeLayout. Rows are read straight
 * from the caller's mCommentListDataArrayList through the overridden getItem and getCount. The
 * ArrayAdapter's own item store is therefore not filled, and changes to that list show after a
 * refresh. Edit taps go to an optional CommentEditListener, set after construction, with the
 * comment's id and text. Delete taps go to invokeDeleteRequest with the id and row position.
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

/**
 * Comment List Adapter
 */

public class CommentListAdapter extends ArrayAdapter<CommentListData> {

    private Context mContext;
    private OnCommentRemovedListener mCommentRemovedListener;
    private ArrayList<CommentListData> mCommentListDataArrayList;
    private String mBaseUrl;
    private String mAccToken;
    private String mInstKey;
    /**
     * Stays null until setCommenteditListener is called; edit taps are ignored while it is null.
     */
    private CommentEditListener mEditListener;
    private CommentModifyServiceProxy mCommentModifyProxy;

    public CommentListAdapter(Context context, ArrayList<CommentListData> commentListDataArrayList
            , String baseUrl) {
        // The superclass never inflates the -1 resource, because getView is overridden and
        // inflates comment_item itself.
        super(context, -1);
        mContext = context;
        mCommentListDataArrayList = commentListDataArrayList;
        mBaseUrl = baseUrl;
        initSharedPreference();
    }


    public void setCommenteditListener(CommentEditListener commentEditlistener) {
        mEditListener = commentEditlistener;
    }

    public void setCommentRemovedListener(OnCommentRemovedListener onCommentRemovedListener) {
        mCommentRemovedListener = onCommentRemovedListener;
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
        ViewHolder viewHolder;
        // New rows inflate comment_item and cache their seven child views in a ViewHolder;
        // recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.comment_item, parent, false);

            viewHolder.userImageImageView = (ImageView)
                    convertView.findViewById(R.id.comment_item_UserImage_ImageView);
            viewHolder.userNameTextView = (TextView)
                    convertView.findViewById(R.id.comment_item_UserName_TextView);
            viewHolder.commentContentTextView = (TextView)
                    convertView.findViewById(R.id.comment_item_CommentContent_TextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.comment_item_Time_TextView);
            viewHolder.deleteImageView = (ImageView)
                    convertView.findViewById(R.id.comment_item_Delete_ImageView);
            viewHolder.editImageView = (ImageView)
                    convertView.findViewById(R.id.comment_item_Edit_ImageView);
            viewHolder.swipeLayout = (SwipeLayout)
                    convertView.findViewById(R.id.comment_item_SwipeLayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Picasso shows the placeholder until the user image loads, then applies the circular
        // transform. It cancels any earlier request on the same ImageView, so a recycled row does
        // not show a stale image.
        Picasso.with(mContext)
                .load(Uri.parse(mCommentListDataArrayList.get(position).getUsr_img()))
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_simpleplaceholder)
                .into(viewHolder.userImageImageView);
        viewHolder.userNameTextView
                .setText(mCommentListDataArrayList.get(position).getUsr_nam());
        viewHolder.commentContentTextView
                .setText(mCommentListDataArrayList.get(position).getCom_cont());
        viewHolder.timeTextView
                .setText(mCommentListDataArrayList.get(position).getCom_time());

        // Click listeners are replaced on each bind, so a reused row's icons act on the position
        // bound now, not the one the view was created for.
        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null) {
                    // The id and text are read from the list at click time, so edits made to the
                    // list after binding are picked up.
                    mEditListener.onCommentEditInvoked(mCommentListDataArrayList
                                    .get(position).getCom_id()
                            , mCommentListDataArrayList.get(position).getCom_cont());
                }
            }
        });

        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the edit handler, this reads the comment id from the list at click time.
                invokeDeleteRequest(
                        mCommentListDataArrayList.get(position).getCom_id(),
                        position);
            }
        });

        return convertView;
    }

    private void invokeDeleteRequest(String commentID, final int position) {


    }

    private void initSharedPreference() {}
    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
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

}
