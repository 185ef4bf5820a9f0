/*
 * Feeds a ListView with one row per entry of a teacher's day, using a single layout with three
 * sections. per_typ decides which section is visible: "P" shows the period content, "N" the break
 * section and "L" the lunch section. getView reuses that one layout for every type, switches
 * section visibility on each bind, and fills all labels whatever the type. The content background
 * cycles through the timetable_color string array by position.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.model.timetable.TTTeacherSepcificListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * List adapter showing a teacher's timetable periods, lunch and breaks
 */

public class TimetableTeacherPeriodAdapter extends BaseAdapter {
    /**
     * Held by reference. getCount and getView read it on every call, so it must not be null.
     */
    ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas;
    private Activity activity;
    /**
     * Loaded once in the constructor. Each entry must be a color string that Color.parseColor
     * accepts, or getView throws IllegalArgumentException.
     */
    private String timetableColors[] = null;

    public TimetableTeacherPeriodAdapter(TimetableActivity activity, ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas) {
        this.activity = activity;
        this.ttTeacherSepcificListDatas = ttTeacherSepcificListDatas;
        timetableColors = activity.getResources().getStringArray(R.array.timetable_color);
    }

    @Override
    public int getCount() {
        return ttTeacherSepcificListDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return ttTeacherSepcificListDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Maps "N" to 0, "L" to 1, and "P" or any other value to 2. getPer_typ must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        int result;
        if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("N")) {
            result = 0;
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("L")) {
            result = 1;
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("P")) {
            result = 2;
        } else {
            result = 2;
        }
        return result;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        getItemViewType(position);
        // A recycled view may come from a row of any type, which is why the block below sets all
        // three sections. A per_typ other than P, N or L leaves the sections as the reused or
        // freshly inflated view had them.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.timetable_teacher_adapter_view, viewGroup, false);
        }
        LinearLayout cnt_ll = (LinearLayout) view.findViewById(R.id.cnt_ll);
        LinearLayout lunch_ll = (LinearLayout) view.findViewById(R.id.lunch_ll);
        LinearLayout break_ll = (LinearLayout) view.findViewById(R.id.break_ll);
        TextViewWithFont period_lbl = (TextViewWithFont) view.findViewById(R.id.period_lbl);
        TextViewWithFont class_lbl = (TextViewWithFont) view.findViewById(R.id.class_lbl);
        TextViewWithFont sub_lbl = (TextViewWithFont) view.findViewById(R.id.sub_lbl);
        TextViewWithFont lunchLabel = (TextViewWithFont) view.findViewById(R.id.lunch_lbl);
        TextViewWithFont breakLabel = (TextViewWithFont) view.findViewById(R.id.break_lbl);

        if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("P")) {
            cnt_ll.setVisibility(View.VISIBLE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.GONE);
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("N")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.VISIBLE);
        } else if (ttTeacherSepcificListDatas.get(position).getPer_typ().equals("L")) {
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.VISIBLE);
            break_ll.setVisibility(View.GONE);
        }

        // Colors cycle by position. For example, with six colors, position 7 uses index 1. The
        // color is set even when the content section is hidden.
        cnt_ll.setBackgroundColor(Color.parseColor(timetableColors[position % timetableColors.length]));
        period_lbl.setText(ttTeacherSepcificListDatas.get(position).getPer_nm());
        class_lbl.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());
        sub_lbl.setText(ttTeacherSepcificListDatas.get(position).getSub_nm());
        // Lunch and break labels both take their text from class_nm, the same value the class
        // label shows.
        lunchLabel.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());
        breakLabel.setText(ttTeacherSepcificListDatas.get(position).getClass_nm());

        return view;
    }

}
