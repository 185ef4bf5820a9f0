/*
 * Feeds a sectioned list in which each section is one key of a LinkedHashMap and each row is a
 * CategoryWiseCollection from that key's list. The constructor copies the keys into sectionList in
 * insertion order, and every later lookup turns a section index into a key through that list and
 * then reads the map, so the two must stay in step. Rows show a numbered category and amount.
 * Headers take the total and date from the first entry of their section and cycle through seven
 * background colours.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetra.R;
import com.pelnetra.model.adminfeeactivity.CategoryWiseCollection;
import com.pelnetra.pinnedsectionheader.SectionedBaseAdapter;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CategoryListAdapter extends SectionedBaseAdapter {

    private class ContentViewHolder {
        TextViewWithFont amountTV, categoryTV, numberTV;
    }

    private class HeaderHolder {
        TextViewWithFont amountTV, dateTV;
        ImageView calendarIV;
    }

    /**
     * Held by reference, while sectionList is built only once in the constructor, so keys added to
     * the map later get no section.
     */
    private LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> map;
    private ArrayList<Long> sectionList;
    private Activity activity;


    public CategoryListAdapter(LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> map, Activity activity) {
        this.map = map;
        this.activity = activity;
        createSectionList();
    }

    private void createSectionList() {
        sectionList = new ArrayList<>();
        sectionList.addAll(map.keySet());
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
    public int getSectionCount() {
        return sectionList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Throws if the key maps to no list, because map.get then returns null.
        return map.get(sectionList.get(section)).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ContentViewHolder contentViewHolder;

        if (convertView == null) {

            contentViewHolder = new ContentViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            contentViewHolder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            contentViewHolder.numberTV = (TextViewWithFont) convertView.findViewById(R.id.count);
            contentViewHolder.categoryTV = (TextViewWithFont) convertView.findViewById(R.id.catText);

            convertView.setTag(contentViewHolder);
        } else {
            contentViewHolder = (ContentViewHolder) convertView.getTag();
        }

        // section selects the key by its place in sectionList, and position selects the entry
        // within that key's list.
        CategoryWiseCollection categoryWiseCollection = map.get(sectionList.get(section)).get(position);

        // A total that is null, the text null in any case, empty or 0 hides all three fields,
        // leaving a blank row that still takes a slot in the section.
        if (categoryWiseCollection.getTotal() == null || categoryWiseCollection.getTotal().equalsIgnoreCase("null") || categoryWiseCollection.getTotal().equalsIgnoreCase("") || categoryWiseCollection.getTotal().equalsIgnoreCase("0")) {
            contentViewHolder.amountTV.setVisibility(View.GONE);
            contentViewHolder.categoryTV.setVisibility(View.GONE);
            contentViewHolder.numberTV.setVisibility(View.GONE);
        } else {
            contentViewHolder.amountTV.setVisibility(View.VISIBLE);
            contentViewHolder.categoryTV.setVisibility(View.VISIBLE);
            contentViewHolder.numberTV.setVisibility(View.VISIBLE);
            // The amount gets the same emptiness test but shows a dash instead of hiding;
            // otherwise it must parse as a double, or parseDouble throws NumberFormatException,
            // and it is shown as Rs. value/-.
            if (categoryWiseCollection.getAmount() == null || categoryWiseCollection.getAmount().equalsIgnoreCase("null") || categoryWiseCollection.getAmount().equalsIgnoreCase("") || categoryWiseCollection.getAmount().equalsIgnoreCase("0")) {
                contentViewHolder.amountTV.setText("-");
            } else {
                contentViewHolder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(categoryWiseCollection.getAmount())) + "/-");
            }
            // Rows are numbered from 1 within each section: position 0 shows 1, position 4 shows
            // 5.
            contentViewHolder.numberTV.setText(position + 1 + "");
            contentViewHolder.categoryTV.setText(categoryWiseCollection.getCategory());

        }

        return convertView;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {


        HeaderHolder headerHolder;

        if (convertView == null) {

            headerHolder = new HeaderHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            headerHolder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            headerHolder.calendarIV = (ImageView) convertView.findViewById(R.id.calendar);
            headerHolder.dateTV = (TextViewWithFont) convertView.findViewById(R.id.catDate);

            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        // The header reads the section's first entry, so each section's list must hold at least
        // one item; the total shown is that entry's own, not a sum over the section.
        CategoryWiseCollection categoryWiseCollection = map.get(sectionList.get(section)).get(0);

        // Uses the same null, text null, empty or 0 test as the rows and shows a dash in that
        // case.
        if (categoryWiseCollection.getTotal() == null || categoryWiseCollection.getTotal().equalsIgnoreCase("null") || categoryWiseCollection.getTotal().equalsIgnoreCase("") || categoryWiseCollection.getTotal().equalsIgnoreCase("0")) {
            headerHolder.amountTV.setText("-");
        } else {
            headerHolder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(categoryWiseCollection.getTotal())) + "/-");
        }

        headerHolder.dateTV.setText(categoryWiseCollection.getDate());
        headerHolder.calendarIV.setBackgroundResource(R.mipmap.daily_collection_calendar);

        // The seven section colours repeat in turn, so every header sets its background.
        switch (section % 7) {
            // For example, section 9 gives 9 % 7 = 2 and uses section3, the same colour as section
            // 2.
            case 0:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section1)));
                break;
            case 1:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section2)));
                break;
            case 2:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section3)));
                break;
            case 3:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section4)));
                break;
            case 4:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section5)));
                break;
            case 5:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section6)));
                break;
            case 6:
                convertView.setBackgroundColor((activity.getResources().getColor(R.color.section7)));
                break;
        }

        return convertView;
    }
}
