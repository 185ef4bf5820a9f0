/*
 * Adapts a list of class entries to ListView rows. Each row shows the class name, the total, boys
 * and girls counts, and a one-based index on a colored rectangle. getView inflates a row only when
 * no recycled view is given and then rebinds every field, so recycled rows never keep the last
 * row's text. SchoolStrengthClassAdapter creates one of these for each class row and sizes its
 * nested ListView from the rows this adapter produces.
 */
package com.pelnetra.adapter;

import android.app.Activity;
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
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.schoolstrength.SchoolStrengthClassListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * School strength child list view
 */
public class SchoolStrengthChildListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<SchoolStrengthClassListData> schoolStrengthClassDatas;
    /**
     * Colors from the circle_color resource array, indexed by position modulo 9.
     */
    private final String [] circleColor;

    public SchoolStrengthChildListAdapter(Activity activity, ArrayList<SchoolStrengthClassListData> schoolStrengthClassDatas) {
        this.activity = activity;
        this.schoolStrengthClassDatas = schoolStrengthClassDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException, so callers
        // must pass a list.
        return schoolStrengthClassDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolStrengthClassDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params without adding it; recycled views skip inflation.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.school_strenght_child_list_adapter,
                    parent, false);
        }

        //initialize and find views by Id
        TextViewWithFont className = (TextViewWithFont) convertView.findViewById(R.id.class_name);
        TextViewWithFont totalCount = (TextViewWithFont) convertView.findViewById(R.id.stu_absent_total_cnt);
        TextViewWithFont boysCount = (TextViewWithFont) convertView.findViewById(R.id.stu_absent_boys_cnt);
        TextViewWithFont girlCount = (TextViewWithFont) convertView.findViewById(R.id.stu_absent_girls_cnt);

        //set class name, totalcount, boys count and girls count
        className.setText(schoolStrengthClassDatas.get(position).getName());
        // A null total shows an empty count.
        if(schoolStrengthClassDatas.get(position).getTot() != null)
            totalCount.setText(schoolStrengthClassDatas.get(position).getTot());
        else
            totalCount.setText("");
        boysCount.setText(schoolStrengthClassDatas.get(position).getBoys());
        girlCount.setText(schoolStrengthClassDatas.get(position).getGirls());

        TextViewWithFont countTV = (TextViewWithFont) convertView.findViewById(R.id.countTV);
        // One-based index, so position 0 shows 1.
        countTV.setText(String.valueOf(position + 1));
        drawCircle(countTV, position);
        return convertView;
    }


    //Draw a rectangular background with circle color.
    private void drawCircle(TextView demarcationTransportTV, int counter) {
        // Example: position 12 uses circleColor[12 % 9] = circleColor[3]. Both gradient ends share
        // that color, so the rectangle gets a flat fill.
        int parsedPosition = counter % 9;
        int currentAPIVersion;
        int height = demarcationTransportTV.getHeight();
        currentAPIVersion = Build.VERSION.SDK_INT;

        ShapeDrawable color_circle = new ShapeDrawable(new RectShape());
        color_circle.getPaint().setShader(new LinearGradient(0, 0, 0, height, Color.parseColor(circleColor[parsedPosition]),
                Color.parseColor(circleColor[parsedPosition]), Shader.TileMode.REPEAT));

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (currentAPIVersion < Build.VERSION_CODES.JELLY_BEAN) {
            demarcationTransportTV.setBackgroundDrawable(color_circle);
        } else {
            demarcationTransportTV.setBackground(color_circle);
        }
    }
}
