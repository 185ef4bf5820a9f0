/*
 * Binds MessageListData entries into MessageListRowHolder rows, splitting each timestamp into a
 * time and a formatted date. The category icon is chosen by RecentMessageAdapter's static helper.
 * The list is shared with the caller, who appends pages and then calls updateAdapter.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.model.messagelist.MessageListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.MessageListRowHolder;

import java.util.List;

/**
 * The daily notices, one row each in the recent-message row layout: text, status, date and time,
 * the target heading and the category icon.
 */
public class DailyNoticeAdapter extends RecyclerView.Adapter<MessageListRowHolder> {

    private final Activity activity;
    private final List<MessageListData> messageListData;

    public DailyNoticeAdapter(Activity activity, String schoolId, List<MessageListData> messageListData) {
        this.activity = activity;
        // Kept by reference, because updateAdapter depends on the caller growing this same list
        // object.
        this.messageListData = messageListData;
    }

    /** The shared list grew by a page: show it. */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public MessageListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListRowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageListRowHolder holder, int position) {
        MessageListData message = messageListData.get(position);
        holder.messageContentTV.setText(message.getMsg_cont());
        holder.messageCountStatusTV.setText(message.getMsg_sta());
        // msg_tsmp is "yyyy-MM-dd HH:mm:ss", as in RecentMessageAdapter.
        String timestamp = message.getMsg_tsmp();
        // For a full "yyyy-MM-dd HH:mm:ss" value, characters 11 to 15 give "HH:mm". Math.min
        // clamps both ends to the length, so a value of 11 characters or fewer yields an empty
        // time instead of throwing.
        holder.timeTV.setText(timestamp.substring(Math.min(timestamp.length(), 11), Math.min(timestamp.length(), 16)));
        // The first ten characters (the date part) go through Utils' two conversions, and a
        // shorter value is passed whole.
        holder.dateTV.setText(Utils.formatDateString(Utils.getDateStringFromLongDateInFormat(
                timestamp.substring(0, Math.min(timestamp.length(), 10)))));
        holder.messageCategoryTV.setText(message.getMsg_tar_head());
        // The icon is picked from the category code by the shared helper, so notices and recent
        // messages show the same icons.
        RecentMessageAdapter.populateViewFromMessageType(activity, message.getMsg_catg(), holder.messageCategoryIcon);
        // The play and sound views are hidden on every bind, so a reused holder never shows them.
        holder.playButton.setVisibility(View.GONE);
        holder.soundIV.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return messageListData == null ? 0 : messageListData.size();
    }
}
