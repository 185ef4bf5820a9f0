/*
 * Builds an admission summary list whose rows take one of two forms within a single layout, chosen
 * by whether the entry's stat text is empty. An entry with stat text shows a summary tile: the
 * stat, its total, and a background image picked by position. An entry without stat text shows a
 * class block: the class name plus a nested ListView backed by AdmissionChildListAdapter over that
 * class's data. setListViewHeightBasedOnItems sizes the nested list to fit all its children at
 * once.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelnetra.R;
import com.pelnetra.model.admission.AdmissionClassData;
import com.pelnetra.model.admission.AdmissionTitleList;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AdmissionTitleListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<AdmissionTitleList> admissionTitleLists;
    private String[] bandColor;

    public AdmissionTitleListAdapter(Activity activity, ArrayList<AdmissionTitleList> applicationListPojo) {
        this.activity = activity;
        this.admissionTitleLists = applicationListPojo;
        this.bandColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return admissionTitleLists.size();
    }

    @Override
    public Object getItem(int position) {
        return admissionTitleLists.get(position);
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
            vi = inflater.inflate(R.layout.adm_titlelist_adapter_view, parent, false);
        }

        RelativeLayout totalApplicationRL = (RelativeLayout) vi.findViewById(R.id.totalApplicationRL);
        ImageView totalApplicationLogoIV = (ImageView) vi.findViewById(R.id.totalApplicationLogoIV);
        ListView childListView = (ListView) vi.findViewById(R.id.childListView);
        TextViewWithFont totalApplicationTV = (TextViewWithFont) vi.findViewById(R.id.totalApplicationTV);
        TextViewWithFont totalApplicationLogoTV = (TextViewWithFont) vi.findViewById(R.id.totalApplicationLogoTV);

        // Both row forms share one layout and one view type, so each branch sets the logo and
        // child-list visibility itself. Otherwise a recycled row could keep parts of the other
        // form. getStat() must not be null here.
        if (!(admissionTitleLists.get(position).getStat()).equals("")) {
            totalApplicationLogoIV.setVisibility(View.VISIBLE);
            totalApplicationLogoTV.setText(admissionTitleLists.get(position).getStat());
            totalApplicationTV.setText(admissionTitleLists.get(position).getTot_val());
            childListView.setVisibility(View.GONE);
            // Positions 1 to 8 each get their own tile image, while position 0, position 9 and
            // every later position use the total image.
            if (position == 0) {
                totalApplicationRL.setBackgroundResource(R.mipmap.total);
            } else if (position == 1) {
                totalApplicationRL.setBackgroundResource(R.mipmap.ar);
            } else if (position == 2) {
                totalApplicationRL.setBackgroundResource(R.mipmap.green1);
            } else if (position == 3) {
                totalApplicationRL.setBackgroundResource(R.mipmap.concession);
            } else if (position == 4) {
                totalApplicationRL.setBackgroundResource(R.mipmap.green2);
            } else if (position == 5) {
                totalApplicationRL.setBackgroundResource(R.mipmap.blue1);
            } else if (position == 6) {
                totalApplicationRL.setBackgroundResource(R.mipmap.pink1);
            } else if (position == 7) {
                totalApplicationRL.setBackgroundResource(R.mipmap.red1);
            } else if (position == 8) {
                totalApplicationRL.setBackgroundResource(R.mipmap.green3);
            } else if (position == 9) {
                totalApplicationRL.setBackgroundResource(R.mipmap.total);
            } else {
                totalApplicationRL.setBackgroundResource(R.mipmap.total);
            }
        } else {
            totalApplicationLogoTV.setText("CLASS");
            totalApplicationLogoIV.setVisibility(View.GONE);
            childListView.setVisibility(View.VISIBLE);
            totalApplicationTV.setText(admissionTitleLists.get(position).getClass_nm());
            totalApplicationRL.setBackgroundResource(R.mipmap.paid);
            // A new child adapter is created on every bind, so a recycled row always shows the
            // children of its current entry.
            ArrayList<AdmissionClassData> AdmissionClassData = admissionTitleLists.get(position).getClass_dat();
            // getClass_dat() must not be null here. An empty list clears the adapter and hides the
            // nested list, so no children from a recycled row remain.
            if (AdmissionClassData.size() > 0) {
                childListView
                        .setAdapter(new AdmissionChildListAdapter(activity, AdmissionClassData));
                // The height is measured after the adapter is set, so the measurement covers the
                // new children.
                setListViewHeightBasedOnItems(childListView);
            } else {
                childListView.setAdapter(null);
                childListView.setVisibility(View.GONE);
            }
        }
        return vi;
    }

    /**
     * Sets a ListView's height to the sum of all its rows plus dividers, so every row shows
     * without the list scrolling on its own. It returns false and changes nothing when no adapter
     * is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built without a recycled view and measured with measure(0, 0), which
                // is UNSPECIFIED in both dimensions. This gives each row its natural height.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(0, numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows. For example, three 40px rows with a 2px divider give
            // 120 + 2 × 2 = 124px. The max(0, ...) keeps an empty list from getting a negative
            // divider total.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
}
