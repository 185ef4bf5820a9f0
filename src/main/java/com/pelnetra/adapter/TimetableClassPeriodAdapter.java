/*
 * Fills a ListView with one class's timetable periods. Each row's period type picks which of three
 * containers is visible: "P" shows the period, teacher and subject; "N" shows the break block; "L"
 * shows the lunch block. The period container's background cycles through the timetable_color
 * array by position.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.model.timetable.TTClassSecificListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class TimetableClassPeriodAdapter extends BaseAdapter {

    ArrayList<TTClassSecificListData> ttClassSecificListDatas;
    private Activity activity;
    private String[] timetable_color;

    public TimetableClassPeriodAdapter(TimetableActivity timetableActivity, ArrayList<TTClassSecificListData> ttClassSecificListDatas) {
        this.activity = timetableActivity;
        this.ttClassSecificListDatas = ttClassSecificListDatas;
        // Each entry is later passed to Color.parseColor, so each must be a color string it
        // accepts, such as "#RRGGBB".
        timetable_color = timetableActivity.getResources().getStringArray(R.array.timetable_color);

    }

    @Override
    public int getCount() {
        return ttClassSecificListDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return ttClassSecificListDatas.get(i);
    }

    @Override

    public int getItemViewType(int position) {
        // Maps "N" to 0, "L" to 1 and any other type to 2. getPer_typ must not be null.
        return (ttClassSecificListDatas.get(position).getPer_typ().equals("N") ? 0 : ttClassSecificListDatas.get(position).getPer_typ().equals("L") ? 1 : 2);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        getItemViewType(position);

        // The recycled view is reused, and a new one is inflated only when none is given.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.timetable_teacher_adapter_view, parent, false);
        }

        LinearLayout cnt_ll = view.findViewById(R.id.cnt_ll);
        LinearLayout lunch_ll = view.findViewById(R.id.lunch_ll);
        LinearLayout break_ll = view.findViewById(R.id.break_ll);

        TextViewWithFont period_lbl = view.findViewById(R.id.period_lbl);
        TextViewWithFont class_lbl = view.findViewById(R.id.class_lbl);
        TextViewWithFont sub_lbl = view.findViewById(R.id.sub_lbl);

        TextViewWithFont lunch_lbl = view.findViewById(R.id.lunch_lbl);
        TextViewWithFont break_lbl = view.findViewById(R.id.break_lbl);

        // A type other than "P", "N" or "L" leaves the containers as the recycled view had them,
        // or as the layout defaults for a fresh view.
        if(ttClassSecificListDatas.get(position).getPer_typ().equals("P")){
            cnt_ll.setVisibility(View.VISIBLE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.GONE);
        }else if(ttClassSecificListDatas.get(position).getPer_typ().equals("N")){
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.GONE);
            break_ll.setVisibility(View.VISIBLE);
        }else if(ttClassSecificListDatas.get(position).getPer_typ().equals("L")){
            cnt_ll.setVisibility(View.GONE);
            lunch_ll.setVisibility(View.VISIBLE);
            break_ll.setVisibility(View.GONE);
        }

        // Colors wrap by position: with 5 colors, position 7 uses index 2. The background is set
        // even when the container is hidden.
        cnt_ll.setBackgroundColor(Color.parseColor(timetable_color[position % timetable_color.length]));

        period_lbl.setText(ttClassSecificListDatas.get(position).getPer_nm());
        class_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());
        sub_lbl.setText(ttClassSecificListDatas.get(position).getSub_nm());
        // The lunch and break labels show the teacher-name field, not the period name.
        lunch_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());
        break_lbl.setText(ttClassSecificListDatas.get(position).getTeach_nm());

        return view;
    }
}
