/*
 * Feeds a two-section list with pinned headers. Section 0 lists category collection rows from
 * catList, and section 1 lists unpaid groups from unPaid. The sectioned base adapter asks for the
 * section count and the row count of each section, then for header and row views. Both view
 * methods recycle convertView through a holder kept in its tag. Each section header takes its
 * total from the first element of its list, so both lists must be non-empty whenever a header is
 * drawn. Any numeric string that passes the blank checks must parse as a double.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetra.R;
import com.pelnetra.model.adminfeeactivity.CategoryWiseCollection;
import com.pelnetra.model.adminfeeactivity.FeeUnpaidGroup;
import com.pelnetra.pinnedsectionheader.SectionedBaseAdapter;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeUnpaidCategoryAdapter extends SectionedBaseAdapter {

    private Activity act;
    /**
     * Rows of section 0; its first element also supplies the section 0 header total.
     */
    private ArrayList<CategoryWiseCollection> catList;
    /**
     * Rows of section 1; its first element also supplies the section 1 header total.
     */
    private ArrayList<FeeUnpaidGroup> unPaid;
    private String date = "";

    public FeeUnpaidCategoryAdapter(ArrayList<CategoryWiseCollection> catList, ArrayList<FeeUnpaidGroup> unPaid,
                                    Activity act, String date) {
        this.catList = catList;
        this.unPaid = unPaid;
        this.act = act;

        this.date = date;
    }

    @Override
    public int getCountForSection(int ind) {
        // Any index other than 0 is treated as section 1, so it gets the unpaid list size.
        if (ind == 0) {
            return catList.size();
        }


        return unPaid.size();

    }

    /**
     * Rows carry no item object or stable id: every position gives null here and 0 below.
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
    public View getItemView(int sectionIndex, int index, View convertView, ViewGroup parent) {
        ContentViewHolder holder = null;
        // A new row inflates the layout once and caches its three text views in the holder. A
        // recycled row reuses them, so each branch below must set text and visibility again.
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

            CategoryWiseCollection obj = catList.get(index);

            // A category row is shown only when its total is non-null and is not "", "null" or
            // "0", compared ignoring case. Otherwise all three views are hidden.
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {
                // Visibility is restored because a recycled view may have been hidden by an
                // earlier row that had no total.
                holder.amountTV.setVisibility(View.VISIBLE);
                holder.categoryTV.setVisibility(View.VISIBLE);
                holder.numberTV.setVisibility(View.VISIBLE);
                // The amount gets the same checks. "1500" becomes "Rs. " + makePretty(1500.0) +
                // "/-", while a blank or zero amount shows a dash. A non-numeric amount that
                // passes the checks makes parseDouble throw.
                if ((obj.getAmount() != null) && !(obj.getAmount().equalsIgnoreCase("null")) && !(obj.getAmount().equalsIgnoreCase("")) && !obj.getAmount().equalsIgnoreCase("0")) {
                    holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(obj.getAmount())) + "/-");
                } else holder.amountTV.setText("-");
                // Integer addition runs before string concatenation, so index 2 shows "3".
                holder.numberTV.setText(index + 1 + "");
                holder.categoryTV.setText(obj.getCategory());
            } else {
                holder.amountTV.setVisibility(View.GONE);
                holder.categoryTV.setVisibility(View.GONE);
                holder.numberTV.setVisibility(View.GONE);
            }
        } else {
            FeeUnpaidGroup obj = unPaid.get(index);
            // Unpaid rows are always made visible, undoing any hiding left by a recycled section 0
            // row.
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);
            // The group's total decides whether a value appears, but the text comes from the group
            // value, formatted without the currency prefix.
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {

                holder.amountTV.setText(Utils.makePretty(Double.parseDouble(obj.getGroupValue())));
            }else holder.amountTV.setText("-");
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
        // Section 0's header shows the first category's total as the section total, with the date
        // and a calendar icon set as background.
        if (section == 0) {
            CategoryWiseCollection obj = catList.get(0);
            if ((obj.getTotal() != null) && !(obj.getTotal().equalsIgnoreCase("null")) && !(obj.getTotal().equalsIgnoreCase("")) && !obj.getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.valueOf(catList.get(0).getTotal())) + "/-");
            } else holder.amountTV.setText("-");

            holder.dateTV.setText(date);
            holder.view.setBackgroundResource(R.mipmap.daily_collection_calendar);
        } else {
            // Section 1's header shows the first unpaid group's total, unprefixed, beside the
            // overdue label and a count icon.
            if ((unPaid.get(0).getTotal() != null) && !(unPaid.get(0).getTotal().equalsIgnoreCase("null")) && !(unPaid.get(0).getTotal().equalsIgnoreCase("")) && !unPaid.get(0).getTotal().equalsIgnoreCase("0")) {
                holder.amountTV.setText(Utils.makePretty(Double.parseDouble(unPaid.get(0).getTotal())));
            }else holder.amountTV.setText("-");

            holder.dateTV.setText(act.getResources().getString(R.string.overdue));
            holder.view.setBackgroundResource(R.mipmap.icon_count);
        }

        int color1 = R.color.section1;
        int color2 = R.color.section2;

        // Each section gets its own background color; any other index keeps whatever color the
        // recycled view had.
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
     * Caches the header's amount, date and icon views so a recycled header skips findViewById.
     */
    private class HeaderHolder {
        TextViewWithFont amountTV;
        TextViewWithFont dateTV;
        ImageView view;

    }

    /**
     * Caches a row's amount, running number and label views.
     */
    private class ContentViewHolder {
        TextViewWithFont amountTV;
        TextViewWithFont numberTV;
        TextViewWithFont categoryTV;
    }

}
