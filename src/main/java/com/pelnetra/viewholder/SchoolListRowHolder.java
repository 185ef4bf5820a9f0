/*
 * Holds one school row's views, found once per holder so that rebinding a recycled row only
 * changes their content.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;

/**
 * One school row (adapter_school_list_item): index circle, name and location.
 */
public class SchoolListRowHolder extends RecyclerView.ViewHolder {

    public LinearLayout schoolListCell;
    public TextView schoolListIndexTV;
    public TextView schoolNameTV;
    public TextView schoolLocTV;

    public SchoolListRowHolder(View itemView) {
        super(itemView);
        // schoolListCell must be a LinearLayout in the layout or this cast throws; an absent id
        // leaves its field null rather than failing here.
        schoolListCell = (LinearLayout) itemView.findViewById(R.id.schoolListCell);
        schoolListIndexTV = (TextView) itemView.findViewById(R.id.schoolListIndexTV);
        schoolNameTV = (TextView) itemView.findViewById(R.id.schoolNameTV);
        schoolLocTV = (TextView) itemView.findViewById(R.id.schoolLocTV);
    }
}
