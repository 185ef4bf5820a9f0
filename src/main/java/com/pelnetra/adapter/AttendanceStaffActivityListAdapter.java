/*
 * Fills a list with one row per StaffAbsentListData, showing only the entry's name and a 1-based
 * serial number drawn on a coloured background. A recycled row is reused when the list passes one
 * in; otherwise staff_absent_list_adapter is inflated. The background colour comes from the
 * circle_color string array, which the constructor loads once, and repeats every nine rows.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.attendance.StaffAbsentListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AttendanceStaffActivityListAdapter extends BaseAdapter {
    private final ArrayList<StaffAbsentListData> staffAbsentListDatas;
    private final Activity activity;
    /**
     * Colour strings from R.array.circle_color; each entry must be a string that Color.parseColor
     * accepts.
     */
    private final String[] circleColor;

    public AttendanceStaffActivityListAdapter(Activity activity, ArrayList<StaffAbsentListData> staffAbsentListDatas) {
        this.activity = activity;
        this.staffAbsentListDatas = staffAbsentListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return staffAbsentListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return staffAbsentListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.staff_absent_list_adapter, parent,
                    false);
        }

        TextViewWithFont classNameTv = (TextViewWithFont) view
                .findViewById(R.id.class_name);

        classNameTv.setText(staffAbsentListDatas.get(position).getName());
        TextViewWithFont countTv = (TextViewWithFont) view
                .findViewById(R.id.countTV);
        // Shown as position plus one, so the first row reads "1".
        countTv.setText(String.valueOf(position + 1));
        drawCircle(countTv, position);

        return view;
    }

    private void drawCircle(TextView tv, int position) {

        // Picks one of nine colours by position: position 12 gives index 3. This needs at least
        // nine entries in circle_color, or the array access throws.
        int index = position % 9;

        int height = tv.getHeight();

        ShapeDrawable circle = new ShapeDrawable(new RectShape());
        // Both gradient stops use the same colour, so the rectangle gets a single flat fill.
        Shader shader = new LinearGradient(0, 0, 0, height, Color.parseColor(circleColor[index]),
                Color.parseColor(circleColor[index]), Shader.TileMode.REPEAT);
        circle.getPaint().setShader(shader);

        // If the API level is less than 16 use setBackgroundDrawable(Deprecated)
        if (Build.VERSION.SDK_INT < 16) {
            tv.setBackgroundDrawable(circle);
        } else {
            tv.setBackground(circle);

        }

    }
}
