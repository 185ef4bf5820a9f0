/*
 * Binds each ExamMarkDataList entry to a row showing exam name, subject name and a mark text. The
 * mark text has a total only when one is present. Rows are recycled through convertView, and all
 * three text views are rewritten on each bind.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.exam.ExamMarkDataList;

import java.util.ArrayList;

/**
 * Rows of a student's marks in the exam result tab: exam, subject and "obtained / total".
 */
public class ExamResultListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Held by reference and read by position, so the caller's changes appear on redraw.
     */
    private final ArrayList<ExamMarkDataList> markList;

    public ExamResultListAdapter(Activity activity, ArrayList<ExamMarkDataList> markList) {
        this.activity = activity;
        this.markList = markList;
    }

    @Override
    public int getCount() {
        return markList.size();
    }

    @Override
    public Object getItem(int position) {
        return markList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.exam_result_list_item, parent, false);
        }
        // Both mark cases below set markTV, so a recycled row never keeps an old total.
        ExamMarkDataList mark = markList.get(position);
        ((TextView) view.findViewById(R.id.examNameTV)).setText(mark.getExm_name());
        ((TextView) view.findViewById(R.id.subjectNameTV)).setText(mark.getSub_name());
        TextView markTV = (TextView) view.findViewById(R.id.markTV);
        // Without a total only the obtained mark is shown.
        if (mark.getMrk_tot() != null && !mark.getMrk_tot().isEmpty()) {
            // For example, obtained "45" and total "50" give "45 / 50", and the strings are joined
            // as given.
            markTV.setText(mark.getMrk_obt() + " / " + mark.getMrk_tot());
        } else {
            // A null or empty total gives only the obtained value, so "45" is shown alone.
            markTV.setText(mark.getMrk_obt());
        }
        return view;
    }
}
