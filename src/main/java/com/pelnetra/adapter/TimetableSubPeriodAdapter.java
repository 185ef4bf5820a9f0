/*
 * Shows one list row per sub-period entry, filling in its period, class, subject and recommended
 * teacher name. Row backgrounds cycle through the colour strings of the `timetable_color` array
 * resource. Rows are inflated once and recycled by the list.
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
import com.pelnetra.helpers.TimetableHelper;
import com.pelnetra.model.timetable.TTSubSepcificDataBean;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class TimetableSubPeriodAdapter extends BaseAdapter {
    private int myNum = 1;

    private Activity activity;
    ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans;
    private String teacher_id, sub_id;
    private TimetableHelper timetableHelper;

    public TimetableSubPeriodAdapter(TimetableActivity activity, ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans, TimetableHelper timetableHelper) {
        this.activity = activity;
        this.ttSubSepcificDataBeans = ttSubSepcificDataBeans;
        // The colour strings are loaded once here and parsed on every row bind by
        // `Color.parseColor`, so each entry must be in a form it accepts, or binding throws
        // `IllegalArgumentException`.
        timetable_color = activity.getResources().getStringArray(R.array.timetable_color);
        this.timetableHelper = timetableHelper;
    }

    private String timetable_color[];


    @Override
    public int getCount() {
        return ttSubSepcificDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return ttSubSepcificDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row view is reused as it is. This is safe because every colour and label
        // below is set on every call, so no value from an earlier position survives.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.timetable_sub_adapter_view, viewGroup, false);

        }


        LinearLayout sub_ll = view.findViewById(R.id.sub_ll);
        // Wraps the position onto the colour array: with 4 colours, position 5 gives 5 % 4 = 1,
        // the second colour. The array must not be empty, since a modulo by a zero length throws.
        int colorPos = position % timetable_color.length;
        sub_ll.setBackgroundColor(Color.parseColor(timetable_color[colorPos]));

        // The labels are looked up on every bind, as no view holder is cached on the row.
        TextViewWithFont per_nm_lbl = view.findViewById(R.id.period_lbl);
        TextViewWithFont class_nm_lbl = view.findViewById(R.id.class_lbl);
        TextViewWithFont subj_nm_lbl = view.findViewById(R.id.subj_lbl);
        TextViewWithFont assign_tech_nm_lbl = view.findViewById(R.id.assign_teacher_lbl);



        per_nm_lbl.setText(ttSubSepcificDataBeans.get(position).getPer_nm());
        class_nm_lbl.setText(ttSubSepcificDataBeans.get(position).getClass_nm());
        subj_nm_lbl.setText(ttSubSepcificDataBeans.get(position).getSubj_nm());
        assign_tech_nm_lbl.setText(ttSubSepcificDataBeans.get(position).getRecom_tech_name());

        return view;
    }
}
