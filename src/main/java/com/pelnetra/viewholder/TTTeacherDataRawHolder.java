package com.pelnetra.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.squareup.picasso.Picasso;

/**
 * One teacher row of the teacher pickers (teacher_list_single_row). A tap on the row goes to the
 * listener set with setClickListener; close_btn has its own listener, set by the adapter.
 */
public class TTTeacherDataRawHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View contactRawRL;
    public TextView teacher_name;
    public MenorImageView teacher_profile;
    public ImageView close_btn;
    private ItemClickListener clickListener;

    public TTTeacherDataRawHolder(View itemView) {
        super(itemView);
        contactRawRL = itemView.findViewById(R.id.contactRawRL);
        teacher_name = itemView.findViewById(R.id.teacher_name);
        teacher_profile = itemView.findViewById(R.id.teacher_profile);
        close_btn = itemView.findViewById(R.id.close_btn);
        itemView.setOnClickListener(this);
    }

    /** Clears what a reused row showed: the name, and the photo with its pending load. */
    public void clear() {
        teacher_name.setText("");
        Picasso.with(teacher_profile.getContext()).cancelRequest(teacher_profile);
        teacher_profile.setImageDrawable(null);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, getAdapterPosition(), false);
        }
    }
}
