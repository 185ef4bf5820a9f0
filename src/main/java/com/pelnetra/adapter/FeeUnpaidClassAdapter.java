/*
 * Feeds a two-section list with pinned headers. Section 0 lists class collection rows from
 * classwiseList, labelled by each row's section value, and section 1 lists unpaid groups from
 * unPaid. Header and row views are recycled through holders stored in the view tag. Every bind
 * resets visibility and text, because a reused view may come from either section. The first
 * element of each list supplies that section's header total, so a header can only be drawn while
 * its list is non-empty.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetra.R;
import com.pelnetra.model.adminfeeactivity.ClassWiseCollection;
import com.pelnetra.model.adminfeeactivity.FeeUnpaidGroup;
import com.pelnetra.pinnedsectionheader.SectionedBaseAdapter;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeUnpaidClassAdapter extends SectionedBaseAdapter {

    private Activity act;
    /**
     * Rows of section 0; element 0 also carries the total shown in the section 0 header.
     */
    private ArrayList<ClassWiseCollection> classwiseList;
    /**
     * Rows of section 1; element 0 also carries the total shown in the section 1 header.
     */
    private ArrayList<FeeUnpaidGroup> unPaid;
    private String date = "";

    public FeeUnpaidClassAdapter(ArrayList<ClassWiseCollection> classwiseList, ArrayList<FeeUnpaidGroup> unPaid,
                                 Activity act, String date) {
        this.classwiseList = classwiseList;
        this.unPaid = unPaid;
        this.act = act;
        this.date = date;
    }

    @Override
    public int getCountForSection(int ind) {
        // Only index 0 maps to the class list; every other index returns the unpaid count.
        if (ind == 0) {
            return classwiseList.size();
        }

        return unPaid.size();

    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(int sectionIndex, int index, View convertView, ViewGroup parent) {
        ContentViewHolder holder = null;
        // Inflation and view lookup happen only for a fresh row; recycled rows fetch the cached
        // holder from the tag.
        if (convertView == null) {
            holder = new ContentViewHolder();
            LayoutInflater li = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            holder.amountTV = convertView.findViewById(R.id.catAmount);
            holder.numberTV = convertView.findViewById(R.id.count);
            holder.categoryTV = convertView.findViewById(R.id.catText);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        if (sectionIndex == 0) {
            ClassWiseCollection obj = classwiseList.get(index);
            // The total must be non-null and not "", "null" or "0" in any letter case for the row
            // to show. Otherwise its views are set to GONE.
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {
                // Re-showing is required since the recycled view may have been hidden for another
                // row.
                holder.amountTV.setVisibility(View.VISIBLE);
                holder.categoryTV.setVisibility(View.VISIBLE);
                holder.numberTV.setVisibility(View.VISIBLE);

                // An amount of "250.5" is shown as "Rs. " + makePretty(250.5) + "/-". An empty,
                // "null" or "0" amount shows "-", and text that passes these checks but is not a
                // number throws from parseDouble.
                if ((obj.getAmount() != null) && !(obj.getAmount().equalsIgnoreCase("null")) && !(obj.getAmount().equalsIgnoreCase("")) && !obj.getAmount().equalsIgnoreCase("0")) {
                    holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(obj.getAmount())) + "/-");
                } else holder.amountTV.setText("-");

                // The int sum is computed first, so index 0 displays "1".
                holder.numberTV.setText(index + 1 + "");
                holder.categoryTV.setText(obj.getSection());
            } else {
                holder.amountTV.setVisibility(View.GONE);
                holder.categoryTV.setVisibility(View.GONE);
                holder.numberTV.setVisibility(View.GONE);
            }

        } else {
            FeeUnpaidGroup obj = unPaid.get(index);
            // Unpaid rows always show all three views, clearing any GONE state a reused class row
            // left behind.
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);
            // The total check gates the value, but the displayed number is parsed from the group
            // value and has no currency prefix.
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText(Utils.makePretty(Double.parseDouble(obj.getGroupValue())));
            } else holder.amountTV.setText("-");
            holder.numberTV.setText(index + 1 + "");
            holder.categoryTV.setText(obj.getGroupName());
        }
        return convertView;
    }

    @Override
    public int getSectionCount() {
        return 2;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        if (convertView == null) {
            holder = new HeaderHolder();
            LayoutInflater li = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            holder.amountTV = convertView.findViewById(R.id.catAmount);
            holder.dateTV = convertView.findViewById(R.id.catDate);
            holder.view = convertView.findViewById(R.id.calendar);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The class header shows element 0's total, the supplied date and a calendar image set as
        // the image source.
        if (section == 0) {
            ClassWiseCollection obj = classwiseList.get(0);
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(classwiseList.get(0).getTotal())) + "/-");
            } else holder.amountTV.setText("-");

            holder.dateTV.setText(date);
            holder.view.setImageResource(R.mipmap.daily_collection_calendar);

        } else {
            // The unpaid header shows element 0's total without prefix, the overdue string and a
            // count image.
            if ((unPaid.get(0).getTotal() != null) && !(unPaid.get(0).getTotal().equalsIgnoreCase("null")) && !(unPaid.get(0).getTotal().equalsIgnoreCase("")) && !unPaid.get(0).getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText(Utils.makePretty(Double.parseDouble(unPaid.get(0).getTotal())));
            } else holder.amountTV.setText("-");

            holder.dateTV.setText(act.getResources().getString(R.string.overdue));
            holder.view.setImageResource(R.mipmap.icon_count);

        }

        int color1 = R.color.section1;
        int color2 = R.color.section2;

        // Sections 0 and 1 get distinct background colors; no other index changes the color.
        switch (section) {

            case 0:
                convertView.setBackgroundColor(act.getResources().getColor(color1));
                break;
            case 1:
                convertView.setBackgroundColor(act.getResources().getColor(color2));
                break;
        }
        return convertView;
    }

    /**
     * Holds the header's amount text, date or label text, and icon.
     */
    private class HeaderHolder {
        TextViewWithFont amountTV;
        TextViewWithFont dateTV;
        ImageView view;

    }

    /**
     * Holds a row's amount, running number and label views.
     */
    private class ContentViewHolder {
        TextViewWithFont amountTV;
        TextViewWithFont numberTV;
        TextViewWithFont categoryTV;
    }

}
