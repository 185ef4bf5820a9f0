/*
 * Fills a list with one attendance summary row per class section: name, total, present, absent and
 * late counts, and a numbered colour badge. Badge colours come from the circle_color string array
 * and repeat every nine rows. Tapping a row passes that row's class-section id and name back to
 * AttendanceActivity.openStudentlist, which the caller supplies at construction.
 */
package com.pelnetra.adapter;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.activities.AttendanceActivity;
import com.pelnetra.model.attendance.StudentAbsentListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AttendanceActivityListAdapter extends BaseAdapter {

    private final ArrayList<StudentAbsentListData> studentAbsentListDatas;
    private AttendanceActivity activity;
    /**
     * Read once in the constructor. drawCircle indexes it with position % 9, so it needs at least
     * nine entries and each must be a string Color.parseColor accepts.
     */
    private final String[] circleColor;

    public AttendanceActivityListAdapter(AttendanceActivity activity, ArrayList<StudentAbsentListData> studentAbsentListDatas) {
        this.activity = activity;
        this.studentAbsentListDatas = studentAbsentListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }


    @Override
    public int getCount() {
        return studentAbsentListDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return studentAbsentListDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; a new one is inflated only when none is passed in.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.stu_absent_list_adapter, parent, false);
        }
        // Views are looked up on every call because no holder is kept on the recycled view.
        LinearLayout absentLayout = (LinearLayout) v.findViewById(R.id.abslayout);
        TextViewWithFont class_Name = (TextViewWithFont) v.findViewById(R.id.class_name);
        TextViewWithFont class_total_students = (TextViewWithFont) v.findViewById(R.id.class_total_student);
        TextViewWithFont class_total_present = (TextViewWithFont) v.findViewById(R.id.class_total_present);
        TextViewWithFont class_total_absent = (TextViewWithFont) v.findViewById(R.id.class_total_absent);
        TextViewWithFont class_total_late = (TextViewWithFont) v.findViewById(R.id.class_total_late);
        class_Name.setText(studentAbsentListDatas.get(position).getName());
        class_total_students.setText(studentAbsentListDatas.get(position).getTot());
        class_total_present.setText(studentAbsentListDatas.get(position).getPres());
        class_total_absent.setText(studentAbsentListDatas.get(position).getAbst());
        class_total_late.setText(studentAbsentListDatas.get(position).getLat());

        TextViewWithFont counterView = (TextViewWithFont) v.findViewById(R.id.countTV);
        // The badge number is 1-based: position 0 shows "1".
        int circleCount = position + 1;
        counterView.setText(String.valueOf(circleCount));
        drawCircle(counterView, position);
        // The listener is replaced on each call, so a recycled view opens the class it now shows,
        // not the one it showed before.
        absentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openStudentlist(studentAbsentListDatas.get(position).getClass_sec_id(), studentAbsentListDatas.get(position).getName());
            }
        });

        return v;
    }

    /**
     * The colour index wraps every nine rows, e.g. position 10 uses circleColor[1], the same as
     * position 1. Both gradient stops use the same colour, so the fill is solid even when
     * getHeight() is still 0 before layout. The drawable uses a RectShape, so it fills the view's
     * whole bounds.
     */
    private void drawCircle(TextView counterView, int position) {
        int colorArrayValuePos = position % 9;
        int height = counterView.getHeight();
        ShapeDrawable circle = new ShapeDrawable(new RectShape());
        Shader shader = new LinearGradient(0, 0, 0, height, Color.parseColor(circleColor[colorArrayValuePos]), Color.parseColor(circleColor[colorArrayValuePos]),
                Shader.TileMode.REPEAT);
        circle.getPaint().setShader(shader);
        // setBackground exists only from API 16, so older devices use the earlier setter.
        if (Build.VERSION.SDK_INT < 16) {
            counterView.setBackgroundDrawable(circle);
        } else {
            counterView.setBackground(circle);
        }
    }
}
