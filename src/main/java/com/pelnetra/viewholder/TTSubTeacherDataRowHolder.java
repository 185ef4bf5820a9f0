package com.pelnetra.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.squareup.picasso.Picasso;

/**
 * One substitute-teacher row (teachersub_list_single_row): name, photo, checkbox and one circle
 * per period (circle1 to circle8); the adapter sets the row and checkbox listeners.
 */
public class TTSubTeacherDataRowHolder extends RecyclerView.ViewHolder {
    public View contactRawRL;
    public TextView teacher_name;
    public MenorImageView teacher_profile;
    public CheckBox contactCB;
    public ImageView circle1;
    public ImageView circle2;
    public ImageView circle3;
    public ImageView circle4;
    public ImageView circle5;
    public ImageView circle6;
    public ImageView circle7;
    public ImageView circle8;

    public TTSubTeacherDataRowHolder(View itemView) {
        super(itemView);
        contactRawRL = itemView.findViewById(R.id.contactRawRL);
        teacher_name = itemView.findViewById(R.id.teacher_name);
        teacher_profile = itemView.findViewById(R.id.teacher_profile);
        contactCB = itemView.findViewById(R.id.contactCB);
        circle1 = itemView.findViewById(R.id.circle1);
        circle2 = itemView.findViewById(R.id.circle2);
        circle3 = itemView.findViewById(R.id.circle3);
        circle4 = itemView.findViewById(R.id.circle4);
        circle5 = itemView.findViewById(R.id.circle5);
        circle6 = itemView.findViewById(R.id.circle6);
        circle7 = itemView.findViewById(R.id.circle7);
        circle8 = itemView.findViewById(R.id.circle8);
    }

    /** Clears what a reused row showed: the name, the photo (and its pending load), and every period circle hidden. */
    public void clear() {
        teacher_name.setText("");
        Picasso.with(teacher_profile.getContext()).cancelRequest(teacher_profile);
        teacher_profile.setImageDrawable(null);
        for (ImageView circle : new ImageView[] {circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle8}) {
            circle.setVisibility(View.GONE);
        }
    }
}
