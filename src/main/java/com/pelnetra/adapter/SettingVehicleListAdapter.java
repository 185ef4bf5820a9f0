/*
 * Supplies rows for a list of vehicle or route entries, each row showing the entry's rv_name, and
 * filters those rows by typed text matched against rv_name or refid. getCount, getItem and getView
 * all read the active list, vehicleRouteDataBeanArrayList, which the filter replaces with its
 * results. The first filter run copies that list into mOriginalValues, so every later search,
 * including an empty one, starts from that copy rather than from the previous result. Because the
 * active list is a public field, outside code can replace it, but once the copy exists filtering
 * no longer looks at such changes.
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
import com.pelnetra.model.tripdata.SettingVehicleRouteListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class SettingVehicleListAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    /**
     * The list currently on screen; publishResults swaps in the filtered list or the saved copy.
     */
    public List<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList;
    /**
     * Null until the first filter run, then a copy of the active list as it was at that moment; it
     * is never refreshed afterwards.
     */
    private List<SettingVehicleRouteListData> mOriginalValues;

    public SettingVehicleListAdapter(Activity activity, ArrayList<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList) {
        this.activity = activity;
        this.vehicleRouteDataBeanArrayList = vehicleRouteDataBeanArrayList;
    }

    @Override
    public int getCount() {
        return vehicleRouteDataBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleRouteDataBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only a freshly inflated row looks up its views; a recycled row brings its holder back
        // through the tag set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vehicle_id_list_single_row, null);
            holder.vech_route_name = (TextViewWithFont) convertView.findViewById(R.id.vech_route_name);
            holder.vehc_profile = (MenorImageView) convertView.findViewById(R.id.vehc_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name and an empty name both produce empty text, so a recycled row never keeps the
        // name of the entry it showed before.
        if (vehicleRouteDataBeanArrayList.get(position).getRv_name() != null &&
                vehicleRouteDataBeanArrayList.get(position).getRv_name().length() > 0) {
            holder.vech_route_name.setText(vehicleRouteDataBeanArrayList.get(position).getRv_name());
        } else {
            holder.vech_route_name.setText("");
        }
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

                // Runs on the UI thread after performFiltering; the value is either the saved copy
                // itself or a new filtered list.
                vehicleRouteDataBeanArrayList = (List<SettingVehicleRouteListData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<SettingVehicleRouteListData> filteredArrayNames = new ArrayList<SettingVehicleRouteListData>();

                // The copy is taken only here, so it holds whatever the active list contained on
                // the first search, normally the constructor's list.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SettingVehicleRouteListData>(vehicleRouteDataBeanArrayList); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null or empty returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns filteredArrayNames(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SettingVehicleRouteListData data = mOriginalValues.get(i);
                        // Case-insensitive substring match on either field; a null field is
                        // skipped and the other field still decides. For example, the constraint
                        // "ab" matches an rv_name of "Bus-AB1" even when refid is null.
                        if ((data.getRv_name() != null && data.getRv_name().toLowerCase().contains(constraint.toString().toLowerCase())) ||
                                (data.getRefid() != null && data.getRefid().toLowerCase().contains(constraint.toString().toLowerCase()))
                        ) {
                            filteredArrayNames.add(data);
                        }

                    }
                    // set the Filtered result to return
                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;
                }
                return results;
            }
        };
    }


}
