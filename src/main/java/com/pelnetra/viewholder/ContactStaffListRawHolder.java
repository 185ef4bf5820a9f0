/*
 * Holds one staff-room row's views, found once per holder so that a recycled row is rebound by
 * setting their content rather than by searching again.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;

/**
 * One staff row of the staff room list (adapter_staf_contact_list), with its call button calMob.
 */
public class ContactStaffListRawHolder extends RecyclerView.ViewHolder {

    public RelativeLayout contactRawRL;
    public TextView contactNameTV;
    public TextView contactDetailsTV;
    public MenorImageView contactIcon;
    public TextView calMob;

    public ContactStaffListRawHolder(View itemView) {
        super(itemView);
        // These are the same lookups as the class-room student row's, plus calMob; a missing id
        // leaves its field null, and a view of another class under an id fails its cast here.
        contactRawRL = (RelativeLayout) itemView.findViewById(R.id.contactRawRL);
        contactNameTV = (TextView) itemView.findViewById(R.id.contactNameTV);
        contactDetailsTV = (TextView) itemView.findViewById(R.id.contactDetailsTV);
        contactIcon = (MenorImageView) itemView.findViewById(R.id.contactIcon);
        calMob = (TextView) itemView.findViewById(R.id.calMob);
    }
}
