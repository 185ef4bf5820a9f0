/*
 * Shows collection records grouped into sections for a list with pinned section headers, one
 * section per Long key of the given LinkedHashMap. The constructor copies the map's keys, in
 * insertion order, into sectionList. Every count and view lookup turns a section index into a key
 * through that list and then reads that key's ArrayList. Each header shows the total and date of
 * its section's first record on a rotating background colour. Each item row shows a record's
 * amount, mode and 1-based row number, and both view methods reuse recycled views through holders
 * kept in the view tag.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetra.R;
import com.pelnetra.model.adminfeeactivity.ModeWiseCollection;
import com.pelnetra.pinnedsectionheader.SectionedBaseAdapter;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ModeWiseListAdapter extends SectionedBaseAdapter {

    /**
     * Each key must map to a non-null list; the header view also reads element 0, so each list
     * needs at least one record.
     */
    private LinkedHashMap<Long, ArrayList<ModeWiseCollection>> map;
    private Activity activity;
    /**
     * Snapshot of the map's keys taken once in the constructor, so keys added to the map later are
     * neither counted nor shown.
     */
    private ArrayList<Long> sectionList;

    public ModeWiseListAdapter(LinkedHashMap<Long, ArrayList<ModeWiseCollection>> map,
                               Activity ctx) {
        this.map = map;
        this.activity = ctx;
        createSectionList();
    }

    private void createSectionList() {
        sectionList = new ArrayList<>();
        sectionList.addAll(map.keySet());

    }

    /**
     * No item object or id is offered; getItemView reads its records from the map directly.
     */
    @Override
    public Object getItem(int section, int position) {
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
        // Section index to key to list: section 1 is the second key in insertion order, and its
        // count is that key's list size.
        return map.get(sectionList.get(section)).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {

        ContentViewHolder holder = null;

        // The three text views are looked up once per new row view; recycled views get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ContentViewHolder();
            LayoutInflater inflator = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            holder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            holder.numberTV = (TextViewWithFont) convertView.findViewById(R.id.count);
            holder.categoryTV = (TextViewWithFont) convertView.findViewById(R.id.catText);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        ModeWiseCollection model = map.get(sectionList.get(section)).get(
                position);

        // A total that is null, empty, "0" or the text "null" in any case hides all three fields,
        // though the row view itself is still returned.
        if (model.getTotal() == null
                || model.getTotal().equalsIgnoreCase("null")
                || model.getTotal().equalsIgnoreCase("")
                || model.getTotal().equalsIgnoreCase("0")) {
            holder.amountTV.setVisibility(View.GONE);
            holder.categoryTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);

        } else {
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);

            if (model.getAmount() == null ||
                    model.getAmount().equalsIgnoreCase("null") ||
                    model.getAmount().equalsIgnoreCase("") ||
                    model.getAmount().equalsIgnoreCase("0")) {
                holder.amountTV.setText("-");
            } else {
                // parseDouble throws on non-numeric text, so an amount that passes the blank
                // checks must be a number; "1500" becomes "Rs. " + makePretty(1500.0) + "/-".
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(model.getAmount())) + "/-");
            }
            // Numbering restarts in each section, so position 0 shows "1".
            holder.numberTV.setText(position + 1 + "");
            holder.categoryTV.setText(model.getMode());
        }

        return convertView;
    }

    /**
     * Resources.getColor(int) is deprecated on newer Android levels, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {

        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_collection_adapter_content_view,
                    parent, false);
            holder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            holder.dateTV = (TextViewWithFont) convertView.findViewById(R.id.catDate);
            holder.view = (ImageView) convertView.findViewById(R.id.calendar);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // The header takes its total and date from the section's first record only.
        ModeWiseCollection model = map.get(sectionList.get(section)).get(0);

        // Same blank test as the item rows, but here it only replaces the amount with "-".
        if (model.getTotal() == null
                || model.getTotal().equalsIgnoreCase("null")
                || model.getTotal().equalsIgnoreCase("")
                || model.getTotal().equalsIgnoreCase("0"))
            holder.amountTV.setText("-");
        else
            holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(model.getTotal())) + "/-");
        holder.dateTV.setText(model.getDate());
        holder.view.setImageResource(R.mipmap.daily_collection_calendar);
        // The seven section colours repeat in turn, so every header sets its background.
        switch (section % 7) {
            // The index is section % 7, so section 9 gives 2 and takes section3, the same colour
            // as section 2.
            case 0:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section1));
                break;
            case 1:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section2));
                break;

            case 2:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section3));
                break;
            case 3:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section4));
                break;
            case 4:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section5));
                break;
            case 5:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section6));
                break;
            case 6:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section7));
                break;
        }

        return convertView;

    }

    /**
     * Caches the header row's views so recycled headers skip findViewById.
     */
    private class HeaderHolder {
        private TextViewWithFont amountTV, dateTV;
        private ImageView view;
    }

    /**
     * Same caching for item rows.
     */
    private class ContentViewHolder {
        private TextViewWithFont amountTV, categoryTV, numberTV;
    }

}
