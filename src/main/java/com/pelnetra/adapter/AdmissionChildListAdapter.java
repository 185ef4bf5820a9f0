/*
 * Fills a list of admission status rows, each showing a label, a total and a 1-based serial number
 * on a coloured rectangle. getView reuses a recycled row when one is given and binds the three
 * texts. drawCircle then paints the serial number's background with a colour chosen by position.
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
import com.pelnetra.model.admission.AdmissionClassData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AdmissionChildListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<AdmissionClassData> AdmissionClassData;
    /**
     * Colour strings from R.array.circle_color are indexed by position % 9, so the array needs at
     * least nine entries.
     */
    private final String[] circleColor;

    public AdmissionChildListAdapter(Activity activity, ArrayList<AdmissionClassData> mList) {
        this.activity = activity;
        this.AdmissionClassData = mList;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return AdmissionClassData.size();
    }

    @Override
    public Object getItem(int position) {
        return AdmissionClassData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi = inflater.inflate(R.layout.adm_child_list_adpater, parent, false);

        }

        TextViewWithFont class_name = (TextViewWithFont) vi.findViewById(R.id.class_name);
        TextViewWithFont stu_absent_total_cnt = (TextViewWithFont) vi.findViewById(R.id.stu_absent_total_cnt);
        class_name.setText(AdmissionClassData.get(position).getStat());
        stu_absent_total_cnt.setText(AdmissionClassData.get(position).getTot_val());

        TextViewWithFont countDayTV = (TextViewWithFont) vi.findViewById(R.id.countTV);
        // Serial numbers start at 1, so position 0 shows "1".
        countDayTV.setText(String.valueOf((position + 1)));
        drawCircle(countDayTV, position);
        return vi;
    }


    private void drawCircle(TextView tv, int position) {

        // Colours repeat every nine rows, so position 9 reuses the first colour.
        int id = position % 9;

        int mheight = tv.getHeight();

        // A RectShape is used, so the background is a rectangle, and the two equal gradient
        // colours give it a solid fill.
        ShapeDrawable mDrawable1 = new ShapeDrawable(new RectShape());
        mDrawable1.getPaint().setShader(
                new LinearGradient(0, 0, 0, mheight, Color
                        .parseColor(circleColor[id]), Color
                        .parseColor(circleColor[id]), Shader.TileMode.REPEAT));
        // setBackground needs API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            tv.setBackgroundDrawable(mDrawable1);
        } else {
            tv.setBackground(mDrawable1);
        }
    }

}
