/*
 * Fills a list with one row of attendance figures per StudentAbsentListData: a name, total,
 * present, absent and late counts, plus a 1-based serial number drawn on a coloured background.
 * getView reuses the row the list passes in when there is one and inflates stu_absent_list_adapter
 * otherwise, then finds the text views by id on every call. drawCircle takes the background colour
 * from the circle_color string array, which the constructor loads once, and cycles through nine of
 * its entries by row position.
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
import com.pelnetra.activities.AttendanceActivity;
import com.pelnetra.model.attendance.StudentAbsentListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AttendanceLateActivityListAdapter extends BaseAdapter {
    private final ArrayList<StudentAbsentListData> studentAbsentListDatas;
    /**
     * Colour strings from R.array.circle_color, read once at construction; each entry must be a
     * string that Color.parseColor accepts.
     */
    private final String[] circleColor;
    private AttendanceActivity activity;

    public AttendanceLateActivityListAdapter(AttendanceActivity activity, ArrayList<StudentAbsentListData> studentAbsentListDatas) {
        this.activity = activity;
        this.studentAbsentListDatas = studentAbsentListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return studentAbsentListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return studentAbsentListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so only the position tells rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row already holds the inflated layout, so inflation runs only when there is
        // nothing to reuse; the findViewById lookups below still run for every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.stu_absent_list_adapter, parent,
                    false);
        }

        TextViewWithFont classNameTv = (TextViewWithFont) view
                .findViewById(R.id.class_name);
        TextViewWithFont classTotalCountTv = (TextViewWithFont) view
                .findViewById(R.id.stu_absent_total_cnt);
        TextViewWithFont classTotalPresentTv = (TextViewWithFont) view
                .findViewById(R.id.class_total_present);
        TextViewWithFont classTotalAbsentTv = (TextViewWithFont) view
                .findViewById(R.id.class_total_absent);
        TextViewWithFont classTotalLateTv = (TextViewWithFont) view
                .findViewById(R.id.class_total_late);

        classNameTv.setText(studentAbsentListDatas.get(position).getName());
        classTotalCountTv.setText(studentAbsentListDatas.get(position).getTot());
        classTotalPresentTv.setText(studentAbsentListDatas.get(position).getPres());
        classTotalAbsentTv.setText(studentAbsentListDatas.get(position).getAbst());
        classTotalLateTv.setText(studentAbsentListDatas.get(position).getLat());

        TextViewWithFont countTv = (TextViewWithFont) view
                .findViewById(R.id.countTV);

        // The serial the user sees is 1-based, so position 0 shows "1" and position 9 shows "10".
        countTv.setText(String.valueOf(position + 1));
        drawCircle(countTv, position);

        return view;
    }

    private void drawCircle(TextView tv, int position) {

        // Cycles through colour indexes 0 to 8: position 10 gives index 1, the same colour as
        // position 1. The circle_color array therefore needs at least nine entries, or the array
        // access below throws.
        int index = position % 9;

        int height = tv.getHeight();

        ShapeDrawable circle = new ShapeDrawable(new RectShape());
        // Both ends of the gradient use the same colour, so the shader paints one flat colour over
        // the whole rectangle.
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
