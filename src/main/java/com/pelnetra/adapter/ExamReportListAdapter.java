/*
 * Gives one row per ExamReportDataList entry with only its report name. Rows are recycled through
 * convertView, and the list is read live by position.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.exam.ExamReportDataList;

import java.util.ArrayList;

/**
 * Rows of a student's report cards in the exam report tab, one title each; ExamReportFragment
 * downloads the tapped one.
 */
public class ExamReportListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamReportDataList> reportList;

    public ExamReportListAdapter(Activity activity, ArrayList<ExamReportDataList> reportList) {
        this.activity = activity;
        // Held by reference, so later changes to it show after the owning list view redraws.
        this.reportList = reportList;
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one. Only the title is set, so nothing else from a
        // prior position can linger.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.exam_report_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.reportNameTV)).setText(reportList.get(position).getRep_name());
        return view;
    }
}
