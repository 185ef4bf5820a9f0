/*
 * Finds an absent-student row's photo, name, roll number and checkbox once per holder, so the
 * adapter rebinds recycled rows through the fields.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;

/**
 * One absent student row (attstulist_item).
 */
public class AttendanceClassListRowHolder extends RecyclerView.ViewHolder {

    public MenorImageView thumbnailImage;
    public TextView titleTextView;
    public TextView rollnoTextView;
    public CheckBox selectedStatusCheckBox;

    public AttendanceClassListRowHolder(View itemView) {
        super(itemView);
        // A view of another class under one of these ids makes its cast throw ClassCastException
        // here; an id absent from the layout leaves its field null.
        thumbnailImage = (MenorImageView) itemView.findViewById(R.id.thumbnailImage);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        rollnoTextView = (TextView) itemView.findViewById(R.id.rollnoTextView);
        selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.selectedStatusCheckBox);
    }
}
