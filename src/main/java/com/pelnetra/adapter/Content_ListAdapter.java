/*
 * Shows one name per StudentList entry in a plain list, recycling rows through a tag-held
 * ViewHolder. The list passed in is read directly on every count and bind, so changes to it show
 * after the list view redraws.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.views.TextViewWithFont;

import java.util.List;

/**
 * Rows of the content library's student switch list, one name each, in the row layout of
 * StudentListAdapter. The entries carry no image, so the image view stays hidden.
 */
public class Content_ListAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so the caller's later edits to this list change what
     * getCount and getView return.
     */
    private List<StudentList> studentIdList;
    private Activity activity;

    public Content_ListAdapter(Activity activity, List<StudentList> studentIdList) {
        this.activity = activity;
        this.studentIdList = studentIdList;
    }

    @Override
    public int getCount() {
        return studentIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and lookups happen only for a fresh row, and recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.student_id_list_single_row, parent, false);
            holder = new ViewHolder();
            holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
            holder.profile_img = (MenorImageView) convertView.findViewById(R.id.student_profile);
            // Hidden once at inflation, since no bind path shows it again, and recycled rows stay
            // hidden.
            holder.profile_img.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is rebound, so a recycled row shows the name of its new position.
        holder.student_id.setText(studentIdList.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextViewWithFont student_id;
        MenorImageView profile_img;
    }
}
