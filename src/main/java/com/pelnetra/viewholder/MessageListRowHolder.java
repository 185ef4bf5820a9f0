/*
 * Holds the views of one recent-message row: its texts, category icon, play button and sound icon.
 * They are looked up once per holder, so the adapter rebinds recycled rows by setting content on
 * the fields.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;

/**
 * One recent message row (adapter_message_list_item).
 */
public class MessageListRowHolder extends RecyclerView.ViewHolder {

    public TextView messageContentTV;
    public TextView messageCountStatusTV;
    public TextView timeTV;
    public TextView dateTV;
    public TextView messageCategoryTV;
    public ImageView messageCategoryIcon;
    public ImageView playButton;
    public ImageView soundIV;

    public MessageListRowHolder(View itemView) {
        super(itemView);
        // Text and image views are cast to their classes here, so a view of another class under
        // one of these ids throws ClassCastException when the holder is created; an id absent from
        // the layout leaves its field null.
        messageContentTV = (TextView) itemView.findViewById(R.id.messageContentTV);
        messageCountStatusTV = (TextView) itemView.findViewById(R.id.messageCountStatusTV);
        timeTV = (TextView) itemView.findViewById(R.id.timeTV);
        dateTV = (TextView) itemView.findViewById(R.id.dateTV);
        messageCategoryTV = (TextView) itemView.findViewById(R.id.messageCategoryTV);
        messageCategoryIcon = (ImageView) itemView.findViewById(R.id.messageCategoryIcon);
        playButton = (ImageView) itemView.findViewById(R.id.playButton);
        soundIV = (ImageView) itemView.findViewById(R.id.soundIV);
    }
}
