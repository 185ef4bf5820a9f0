/*
 * Binds a list of liked-user records to RecyclerView rows, each inflated from liked_user_item and
 * showing a round picture and the user's name. The list passed in is kept by reference, so the row
 * count and contents follow whatever that list holds. The caller must notify the adapter after
 * changing it.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.model.LikeListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The users who liked a notice: picture and name of each.
 */
public class LikedUserAdapter extends RecyclerView.Adapter<LikedUserAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<LikeListData> mLikedUsers;

    public LikedUserAdapter(Context context, ArrayList<LikeListData> likedUsers) {
        mContext = context;
        mLikedUsers = likedUsers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.liked_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so the image branch always sets something. With a URL, Picasso loads
        // it circle-cropped over the placeholder. Without one, cancelRequest stops a load still
        // pending for this view's previous user, which could otherwise land on this row later.
        LikeListData user = mLikedUsers.get(position);
        holder.nameTextView.setText(user.getUsr_name());
        if (user.getUsr_img() != null && !user.getUsr_img().isEmpty()) {
            Picasso.with(mContext).load(user.getUsr_img()).placeholder(R.mipmap.ic_simpleplaceholder)
                    .transform(new CircleTransform()).into(holder.userImageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.userImageView);
            holder.userImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
        }
    }

    @Override
    public int getItemCount() {
        return mLikedUsers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userImageView;
        private final TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            userImageView = (ImageView) itemView.findViewById(R.id.liked_user_item_UserImage_ImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.liked_user_item_UserName_TextView);
        }
    }
}
