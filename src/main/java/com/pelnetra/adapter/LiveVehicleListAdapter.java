/*
 * Feeds a list view from live-vehicle route records, one vehicle_id_list_single_row per record
 * showing its reference id. getCount, getItem and getView all read the public list field. The
 * anonymous Filter from getFilter swaps that field: performFiltering matches against a snapshot of
 * the full list, then publishResults installs the result and calls notifyDataSetChanged.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.tripdata.LiveVehicleRouteListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the live vehicles by reference and filters them by it, ignoring case and matching any
 * substring. After a filter run the public list holds the filtered rows, which the picker reads
 * by tapped position.
 */
public class LiveVehicleListAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    /**
     * Public and reassigned by the filter. After a filter run it points at a new list, or at
     * mOriginalValues after an empty query, not at the list given to the constructor.
     */
    public List<LiveVehicleRouteListData> livevehicleRouteDataBeanArrayList;
    /**
     * Null until the first filter run, then a copy of the rows as they stood at that moment. Later
     * changes to the constructor's list are never seen by the filter.
     */
    private List<LiveVehicleRouteListData> mOriginalValues;

    public LiveVehicleListAdapter(Activity activity, ArrayList<LiveVehicleRouteListData> livevehicleRouteDataBeanArrayList) {
        this.activity = activity;
        this.livevehicleRouteDataBeanArrayList = livevehicleRouteDataBeanArrayList;
    }

    @Override
    public int getCount() {
        return livevehicleRouteDataBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return livevehicleRouteDataBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its child views looked up once, then cached as the view's
        // tag. Recycled views reuse the tag, and only the name text is bound per position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vehicle_id_list_single_row, parent, false);
            holder = new ViewHolder();
            holder.vech_route_name = (TextViewWithFont) convertView.findViewById(R.id.vech_route_name);
            holder.vehc_profile = (MenorImageView) convertView.findViewById(R.id.vehc_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.vech_route_name.setText(livevehicleRouteDataBeanArrayList.get(position).getRefid());
        return convertView;
    }

    public class ViewHolder {
        TextViewWithFont vech_route_name;
        MenorImageView vehc_profile;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                livevehicleRouteDataBeanArrayList = (List<LiveVehicleRouteListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<LiveVehicleRouteListData> filtered = new ArrayList<>();

                // The full list is kept on the first run, so every later query searches all rows.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(livevehicleRouteDataBeanArrayList);
                }

                // A null or empty query returns the snapshot object itself, so the public list
                // then shares that object with mOriginalValues.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Both sides are lowercased with the default locale, so the query "ab" matches
                    // refid "XABY". Rows with a null refid never match a non-empty query.
                    String query = constraint.toString().toLowerCase();
                    for (LiveVehicleRouteListData data : mOriginalValues) {
                        if (data.getRefid() != null && data.getRefid().toLowerCase().contains(query)) {
                            filtered.add(data);
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                }
                return results;
            }
        };
    }
}
