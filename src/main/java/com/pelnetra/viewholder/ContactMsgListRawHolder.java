package com.pelnetra.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;

/**
 * One recipient row of a notice (adapter_noticeboard_meslist): the photo, or the first letter on a
 * coloured circle (contactIcon) when there is none.
 */
public class ContactMsgListRawHolder extends RecyclerView.ViewHolder {

    public RelativeLayout contactRawRR;
    public TextView contactNameTV;
    public MenorImageView contactimageIcon;
    public TextView contactIcon;

    public ContactMsgListRawHolder(View itemView) {
        super(itemView);
        contactRawRR = (RelativeLayout) itemView.findViewById(R.id.contactRawRR);
        contactNameTV = (TextView) itemView.findViewById(R.id.contactNameTV);
        contactimageIcon = (MenorImageView) itemView.findViewById(R.id.contactimageIcon);
        contactIcon = (TextView) itemView.findViewById(R.id.contactIcon);
    }
}
