/*
 * Shows one row per notification with the sender's name, text, time and picture. The list is read
 * in place, never copied. Tapping a row hands that notification's noticeboard id to the activity.
 * Binding the last position tells the scroll listener that the end was reached.
 */
package com.pelnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.NotificationActivity;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.notification.NotificationResponseDatas;

import java.util.ArrayList;

/**
 * The notifications: who, what and when. A tap opens the notice it names; reaching the last row
 * asks the screen for the next page.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private final NotificationActivity activity;
    /**
     * Held by reference, so whoever adds a page to this list must notify the adapter afterwards.
     */
    private final ArrayList<NotificationResponseDatas> notifications;
    private final NoticeboardScrollListener scrollListener;

    public NotificationListAdapter(NotificationActivity activity, ArrayList<NotificationResponseDatas> notifications,
                                   NoticeboardScrollListener scrollListener) {
        this.activity = activity;
        this.notifications = notifications;
        this.scrollListener = scrollListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NotificationResponseDatas notification = notifications.get(position);
        holder.name.setText(notification.getUsr_name());
        holder.text.setText(notification.getNot_text());
        holder.time.setText(notification.getNot_time());
        holder.image.setImageUrl(notification.getUsr_img(), true);
        // A recycled holder gets a fresh listener on each bind, so the tap always uses the
        // notification bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loadSpecificActiviity(notification.getNb_id());
            }
        });
        // With 20 items this fires when position 19 is bound, and again whenever that row is bound
        // anew.
        if (position == notifications.size() - 1) {
            scrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, text, time;
        final MenorImageView image;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.notificationNameTV);
            text = (TextView) view.findViewById(R.id.notificationTextTV);
            time = (TextView) view.findViewById(R.id.notificationTimeTV);
            image = (MenorImageView) view.findViewById(R.id.notificationImageIV);
        }
    }
}
