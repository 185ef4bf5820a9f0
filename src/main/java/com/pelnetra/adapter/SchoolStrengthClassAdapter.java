/*
 * Shows one row per class with its name and its total, boys and girls counts, and nests a ListView
 * of that class's list_data entries under it. getView builds a SchoolStrengthChildListAdapter for
 * the nested list and then calls setListViewHeightBasedOnItems. That method measures every child
 * row and fixes the nested list's height to their sum plus the dividers. All entries then show at
 * full height inside the outer row instead of in a separately scrolling box.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelnetra.R;
import com.pelnetra.model.schoolstrength.SchoolStrengthClassData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 *
 * School strength adapter implementation.
 */
public class SchoolStrengthClassAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<SchoolStrengthClassData> schoolStrengthClassDatas;

    public SchoolStrengthClassAdapter(Activity activity,ArrayList<SchoolStrengthClassData> schoolStrengthClassDatas) {
        this.activity = activity;
        this.schoolStrengthClassDatas = schoolStrengthClassDatas;
    }

    @Override
    public int getCount() {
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

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.school_strength_class_adapter, parent, false);
        }

        //initialize and find views by Id
        TextViewWithFont className = (TextViewWithFont) convertView.findViewById(R.id.class_name);
        TextViewWithFont totalCount = (TextViewWithFont) convertView.findViewById(R.id.class_total_cnt);
        TextViewWithFont boysCount = (TextViewWithFont) convertView.findViewById(R.id.class_boys_cnt);
        TextViewWithFont girlsCount = (TextViewWithFont) convertView.findViewById(R.id.class_girls_cnt);
        ListView listView = (ListView) convertView.findViewById(R.id.childListView);

        //set classname, total count, boys count and girls count
        className.setText(schoolStrengthClassDatas.get(position).getName());
        totalCount.setText(schoolStrengthClassDatas.get(position).getTot());
        boysCount.setText(schoolStrengthClassDatas.get(position).getBoys());
        girlsCount.setText(schoolStrengthClassDatas.get(position).getGirls());
        // A fresh child adapter is set on each bind, so a recycled row's nested list always shows
        // the current class. The height must be recomputed right after, because it depends on that
        // adapter's rows.
        listView.setAdapter(new SchoolStrengthChildListAdapter(activity, schoolStrengthClassDatas.get(position).getList_data()));
        setListViewHeightBasedOnItems(listView);

        return convertView;
    }

    /**
     * Sets the list view height based on items.
     *
     * @param listView
     * @return true, if successful
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        // Returns false and leaves the height unchanged when the list view has no adapter.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each item is built with a null convertView and measured with 0, 0, which are
                // unspecified measure specs, so each reports its natural height.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three items of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. Zero
            // items give 0, because Math.max keeps the divider count from going negative.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            // requestLayout makes the new fixed height take effect on the next layout pass.
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
}
