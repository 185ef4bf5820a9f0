/*
 * Holds one class-room student row's views, found once per holder so that rebinding a recycled row
 * only changes their content.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;

/**
 * One student row of the class room list (adapter_stu_contact_list_item).
 */
public class ContactListRawHolder extends RecyclerView.ViewHolder {

    public RelativeLayout contactRawRL;
    public TextView contactNameTV;
    public TextView contactDetailsTV;
    public MenorImageView contactIcon;

    public ContactListRawHolder(View itemView) {
        super(itemView);
        // Lookups run once per holder, not once per bind; a missing id leaves its field null, and
        // a view of another class under an id fails its cast here.
        contactRawRL = (RelativeLayout) itemView.findViewById(R.id.contactRawRL);
        contactNameTV = (TextView) itemView.findViewById(R.id.contactNameTV);
        contactDetailsTV = (TextView) itemView.findViewById(R.id.contactDetailsTV);
        contactIcon = (MenorImageView) itemView.findViewById(R.id.contactIcon);
    }
}
