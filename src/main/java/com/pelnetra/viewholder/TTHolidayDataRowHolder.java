/*
 * Holds a day-type row's name, month label and checkbox views, found once per holder so that a
 * recycled row is rebound through the fields.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

/**
 * One day-type row with a checkbox (holiday_list_single_row); the adapter sets the row and
 * checkbox listeners.
 */
public class TTHolidayDataRowHolder extends RecyclerView.ViewHolder {
    public View contactRawRL;
    public TextView class_name;
    public TextViewWithFont current_month_lbl_txt;
    public CheckBox contactCB;

    public TTHolidayDataRowHolder(View itemView) {
        super(itemView);
        // A missing id leaves its field null; the un-cast lookups take the field's type, so a view
        // of another class throws ClassCastException here.
        contactRawRL = itemView.findViewById(R.id.contactRawRL);
        class_name = itemView.findViewById(R.id.class_name);
        current_month_lbl_txt = itemView.findViewById(R.id.current_month_lbl_txt);
        contactCB = itemView.findViewById(R.id.contactCB);
    }
}
