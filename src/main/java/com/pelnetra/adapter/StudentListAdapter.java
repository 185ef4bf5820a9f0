/*
 * Fills a list view with student rows, each holding a name and a profile image, from the list
 * passed in. getView inflates a row once, keeps its two views in a ViewHolder stored as the row's
 * tag, and rebinds that holder for recycled rows.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnetra.R;
import com.pelnetra.helpers.ClassroomActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.studentlist.StudentProfileListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {

    ClassroomActivityHelper helper;
    List<StudentProfileListData> studentIdList;
    private Activity activity;

    public StudentListAdapter(Activity activity, List<StudentProfileListData> studentIdList) {

        this.activity = activity;
        this.studentIdList = studentIdList;

    }


    @Override
    public int getCount() {

        // The list must be non-null, and its size is the row count.
        return studentIdList.size();
    }

    @Override
    public Object getItem(int position) {

        return studentIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = new ViewHolder();

        // A recycled row brings its holder back through the tag, so views are looked up only when
        // a row is first inflated.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.student_id_list_single_row, null);

            holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
            holder.profile_img = (MenorImageView) convertView.findViewById(R.id.student_profile);
            convertView.setTag(holder);

        } else

            holder = (ViewHolder) convertView.getTag();

        // A row with a null or empty name gets a blank name and a hidden image.
        if (studentIdList.get(position).getStu_name() != null && studentIdList.get(position).getStu_name().length() > 0) {

            holder.student_id.setText(studentIdList.get(position).getStu_name());
            holder.profile_img.setVisibility(View.VISIBLE);
            holder.profile_img.setImageUrl(studentIdList.get(position).getStu_image(),true);
        } else {

            holder.student_id.setText("");
            // INVISIBLE keeps the image's space, so blank rows keep the same height. Both branches
            // set it because rows are reused.
            holder.profile_img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {

        TextViewWithFont student_id;
        MenorImageView profile_img;

    }

}
