package com.pelnetra.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;

/**
 * One teacher row with a checkbox (teachersub_list_single_row) on the leave screen; the adapter
 * sets the row and checkbox listeners.
 */
public class TTLeaveTeacherDataRowHolder extends RecyclerView.ViewHolder {
    public View contactRawRL;
    public TextView teacher_name;
    public CheckBox contactCB;

    public TTLeaveTeacherDataRowHolder(View itemView) {
        super(itemView);
        contactRawRL = itemView.findViewById(R.id.contactRawRL);
        teacher_name = itemView.findViewById(R.id.teacher_name);
        contactCB = itemView.findViewById(R.id.contactCB);
    }
}
