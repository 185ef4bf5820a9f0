/*
 * Shows class-wise collection records grouped under Long keys as a sectioned list. Each key
 * becomes a section whose header shows the first record's total and date, and whose rows show each
 * record's section name, amount and a running number. The constructor copies the map's keys into
 * sectionList in the map's iteration order, so section index i always means the i-th key. Every
 * count and view lookup goes through map.get(sectionList.get(section)). The key list is built only
 * in the constructor, so keys added to the map afterwards are not counted.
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
import com.pelnetra.pinnedsectionheader.SectionedBaseAdapter;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * List adapter for class wise collection.
 */

public class ClassListAdater extends SectionedBaseAdapter {
    /**
     * Every list in this map must hold at least one record, because the header view reads element
     * 0 of its section's list.
     */
    private LinkedHashMap<Long, ArrayList<ClassWiseCollection>> map;
    private Activity activity;
    /**
     * Index-to-key table for sections; with a LinkedHashMap its order is the order in which keys
     * were put into the map.
     */
    private ArrayList<Long> sectionList;

    public ClassListAdater(LinkedHashMap<Long, ArrayList<ClassWiseCollection>> map, Activity activity) {
        this.map = map;
        this.activity = activity;
        createSectionList();
    }

    /**
     * Creates the list of section keys from the map, in the map's order.
     */
    private void createSectionList() {
        sectionList = new ArrayList<Long>();
        sectionList.addAll(map.keySet());
    }

    @Override
    public Object getItem(int section, int position) {
        // Rows are not served through getItem; getItemView reads records straight from the map
        // instead.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return sectionList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Section 2, for example, counts the records stored under the third key of sectionList.
        return map.get(sectionList.get(section)).size();
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        View v = convertView;

        // A recycled view already carries its holder in the tag, so the three text views are
        // looked up only when a new row is inflated.
        if (convertView == null) {
            holder = new ContentViewHolder();
            LayoutInflater inflator = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = inflator.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            holder.amountTV = (TextViewWithFont) v.findViewById(R.id.catAmount);
            holder.numberTV = (TextViewWithFont) v.findViewById(R.id.count);
            holder.categoryTV = (TextViewWithFont) v.findViewById(R.id.catText);
            v.setTag(holder);
        } else {
            holder = (ContentViewHolder) v.getTag();
        }

        ClassWiseCollection collection = map.get(sectionList.get(section)).get(row);

        // The row is filled only when the amount string is non-null and is not "null", empty or
        // "0" in any letter case; the test is on text, so "0.00" still counts as a value.
        if(collection.getAmount() !=null && !collection.getAmount().equalsIgnoreCase("null") &&
                !collection.getAmount().equalsIgnoreCase("") &&
                !collection.getAmount().equalsIgnoreCase("0") ){
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);
            // The amount text also depends on the total passing the same test; when it fails the
            // row shows "-" instead. Otherwise the amount is parsed as a double, so non-numeric
            // text throws NumberFormatException.
            if (collection.getTotal() != null && !collection.getTotal().equalsIgnoreCase("null") &&
                    !collection.getTotal().equalsIgnoreCase("") &&
                    !collection.getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(collection.getAmount())) + "/-");
            } else {
                holder.amountTV.setText("-");
            }

            // Numbering starts again at 1 in every section: row 0 shows "1" and row 4 shows "5".
            holder.numberTV.setText((row + 1) + "");
            holder.categoryTV.setText(collection.getSection());
        }else{
            // Views are recycled, so visibility is set on both branches; a row that once hid its
            // fields shows them again when rebound to a record with an amount.
            holder.amountTV.setVisibility(View.GONE);
            holder.categoryTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        View v = convertView;

        if (convertView == null) {
            holder = new HeaderHolder();
            LayoutInflater vi = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = vi.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            holder.amountTV = (TextViewWithFont) v.findViewById(R.id.catAmount);
            holder.view = (ImageView) v.findViewById(R.id.calendar);
            holder.dateTV = (TextViewWithFont) v.findViewById(R.id.catDate);
            v.setTag(holder);

        } else {
            holder = (HeaderHolder) v.getTag();
        }
        // The header describes its section through the first record only, taking that record's
        // total and date as the section's values.
        ClassWiseCollection collection = map.get(sectionList.get(section)).get(0);

        if (collection.getTotal() != null && !collection.getTotal().equalsIgnoreCase("null") &&
                !collection.getTotal().equalsIgnoreCase("") &&
                !collection.getTotal().equalsIgnoreCase("0")) {
            // The total is parsed like the row amount: for example "1500" goes through
            // Utils.makePretty and is wrapped between "Rs. " and "/-".
            holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(collection.getTotal())) + "/-");
        } else {
            holder.amountTV.setText("-");
        }
        holder.dateTV.setText(collection.getDate());
        holder.view.setBackgroundResource(R.mipmap.daily_collection_calendar);
        // Seven section colours are used in turn, so every header sets its own background even
        // when the view is recycled.
        switch (section % 7) {
            // Section 9, for example, gives 9 % 7 = 2 and takes the section3 colour, the same as
            // section 2.
            case 0:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section1));
                break;

            case 1:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section2));
                break;
            case 2:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section3));
                break;
            case 3:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section4));
                break;
            case 4:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section5));
                break;
            case 5:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section6));
                break;
            case 6:
                v.setBackgroundColor(activity.getResources().getColor(R.color.section7));
                break;
        }
        return v;
    }

    private class HeaderHolder {
        TextViewWithFont dateTV;
        TextViewWithFont amountTV;
        ImageView view;
    }

    private class ContentViewHolder {
        TextViewWithFont categoryTV;
        TextViewWithFont amountTV;
        TextViewWithFont numberTV;
    }
}
