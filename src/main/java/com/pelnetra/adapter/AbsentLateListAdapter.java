/*
 * Backs a ListView of absence and late entries in which each entry is either a month header or a
 * detail row, depending on whether its days value is "H". getView picks the view type and inflates
 * a layout only when no recycled view is passed in. It then fills either the header's month label
 * or the day, date and count fields. Detail rows come in three layouts chosen by screen density,
 * while headers use one layout at every density. drawCircle paints the count label with an oval
 * whose colour cycles by row position.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnetra.R;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.model.absent.AbsentLateDataDetail;
import com.pelnetra.utils.Utils;

import java.util.List;

public class AbsentLateListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Colour strings are read once from R.array.circle_color. drawCircle indexes them with
     * position % 9, so the array needs at least nine parseable colour entries.
     */
    private String[] bgColors;
    List<AbsentLateDataDetail> absentDataList = null;

    public AbsentLateListAdapter(FragmentActivity activity, List<AbsentLateDataDetail> mAbsentList) {
        this.activity = activity;
        this.absentDataList = mAbsentList;
        bgColors = activity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public int getCount() {
        return absentDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return absentDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, the ListView keeps separate recycling pools, so a header view is never
        // handed back as convertView for a detail row, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose days value is exactly "H" are month headers (type 0), and every other
        // entry is a detail row (type 1). getDays() must not be null here.
        return absentDataList.get(position).getDays().equals("H") ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        int type = getItemViewType(position);
        String mDays = absentDataList.get(position).getDays();
        // A fresh row is inflated only when there is no recycled view. A recycled convertView
        // already has the right layout for this type, so only its text is rebound below.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            float density = Utils.getScreenDensity(activity);
            if (density >= ViewConstants.X_HIGH_LEVEL) {
                if (type == 0) {
                    vi = inflater.inflate(
                            R.layout.absentlate_adapter_header_view, parent,
                            false);
                } else {
                    vi = inflater.inflate(
                            R.layout.absentlate_adapter_view_xlarge, parent,
                            false);
                }
            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
                if (type == 0) {
                    vi = inflater.inflate(
                            R.layout.absentlate_adapter_header_view, parent,
                            false);
                } else {
                    vi = inflater.inflate(
                            R.layout.absentlate_adapter_view_large, parent,
                            false);
                }
            } else {
                if (type == 0) {
                    vi = inflater.inflate(
                            R.layout.absentlate_adapter_header_view, parent,
                            false);
                } else {
                    vi = inflater.inflate(R.layout.absentlate_adapter_view,
                            parent, false);
                }

            }
        }
        if (type == 0) {
            TextView current_month_lbl_txt = (TextView) vi
                    .findViewById(R.id.current_month_lbl_txt);
            current_month_lbl_txt.setText(absentDataList.get(position).getDates());
        } else {
            TextView day = (TextView) vi.findViewById(R.id.days);
            TextView date = (TextView) vi.findViewById(R.id.dates);
            TextView countTV = (TextView) vi.findViewById(R.id.countTV);
            day.setText(absentDataList.get(position).getDays());
            date.setText(absentDataList.get(position).getDates());
            countTV.setText(absentDataList.get(position).getCnt());
            // The oval is redrawn on every bind, so a recycled row takes the colour of its new
            // position.
            drawCircle(countTV, position);
        }
        return vi;
    }


    private void drawCircle(TextView tv, int position) {
        // Colours repeat every nine rows. Position 11 gives 11 % 9 = 2, the third colour, which is
        // the same as position 2.
        int id = position % 9;
        int mheight = tv.getHeight();
        ShapeDrawable mDrawable1 = new ShapeDrawable(new OvalShape());
        // The start and end colours are equal, so the gradient gives a solid fill over the view's
        // current height.
        mDrawable1.getPaint().setShader(
                new LinearGradient(0, 0, 0, mheight, Color
                        .parseColor(bgColors[id]), Color
                        .parseColor(bgColors[id]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            tv.setBackgroundDrawable(mDrawable1);
        } else {
            tv.setBackground(mDrawable1);
        }
    }


}
