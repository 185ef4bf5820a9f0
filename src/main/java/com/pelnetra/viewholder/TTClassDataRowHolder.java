/*
 * Finds a class-picker row's views once and routes taps on the whole row to one ItemClickListener,
 * passing the row's adapter position as read at the moment of the tap.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

/**
 * One class row of the class picker (class_list_single_row). A tap anywhere on the row goes to
 * the listener set with setClickListener.
 */
public class TTClassDataRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View contactRawRL;
    public TextView class_name;
    public TextViewWithFont current_month_lbl_txt;
    private ItemClickListener clickListener;

    public TTClassDataRowHolder(View itemView) {
        super(itemView);
        contactRawRL = itemView.findViewById(R.id.contactRawRL);
        class_name = itemView.findViewById(R.id.class_name);
        current_month_lbl_txt = itemView.findViewById(R.id.current_month_lbl_txt);
        // The holder itself listens for clicks, so this is set once per holder and outlasts
        // rebinding; setClickListener only swaps the target.
        itemView.setOnClickListener(this);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // A tap before setClickListener is dropped; getAdapterPosition is
            // RecyclerView.NO_POSITION (-1) while the position is unknown, and the listener gets
            // it unchanged.
            clickListener.onClick(view, getAdapterPosition(), false);
        }
    }
}
