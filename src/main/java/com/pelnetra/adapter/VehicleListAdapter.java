/*
 * Shows vehicle route entries as rows of a list view and narrows them by route name. getView
 * inflates a row once, keeps its views in a ViewHolder tag, and writes each entry's name into it.
 * Filtering runs in two steps: performFiltering snapshots the full list on its first run and
 * matches against that snapshot, then publishResults swaps the displayed list reference and
 * notifies the list. After that swap, getCount, getItem and getView read the filtered data.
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
import com.pelnetra.helpers.ClassroomActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.tripdata.VehicleRouteListData;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter implements Filterable {
    ClassroomActivityHelper helper;
    /**
     * Full list snapshot taken on the first filter run; it stays null until then, and every later
     * filter searches it instead of the displayed list.
     */
    private List<VehicleRouteListData> mOriginalValues;
    /**
     * The list currently displayed. It starts as the constructor's list and is replaced by each
     * filter result, so every position passed to getCount, getItem and getView indexes this list.
     */
    public List<VehicleRouteListData> vehicleRouteDataBeanArrayList;
    private Activity activity;

    public VehicleListAdapter(Activity activity, ArrayList<VehicleRouteListData> vehicleRouteDataBeanArrayList) {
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
        // Returns 0 for every position, so row ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // new row is inflated.
        if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.vehicle_id_list_single_row, null);
            holder.vech_route_name = (TextViewWithFont) convertView.findViewById(R.id.vech_route_name);
            holder.vehc_profile=(MenorImageView)convertView.findViewById(R.id.vehc_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Rows with a null or empty name have their text cleared here.
        if (vehicleRouteDataBeanArrayList.get(position).getRv_name() != null
                && vehicleRouteDataBeanArrayList.get(position).getRv_name().length() > 0) {
            holder.vech_route_name.setText(vehicleRouteDataBeanArrayList.get(position).getRv_name());
        } else {
            holder.vech_route_name.setText("");
        }


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread after filtering. The list reference is replaced, not
                // copied, so after an empty constraint the displayed list is the snapshot object
                // itself.
                vehicleRouteDataBeanArrayList = (List<VehicleRouteListData>) results.values; // has
                                                                                          // the
                // filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the
                // results of a
                // filtering
                // operation in values
                List<VehicleRouteListData> FilteredArrList = new ArrayList<VehicleRouteListData>();

                // The snapshot is taken only once, so entries added to the displayed list after
                // the first filter run are not searched.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<VehicleRouteListData>(
                            vehicleRouteDataBeanArrayList); // saves the original data in
                    // mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0)
                {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else
                {
                    // Both sides are lowercased so matching ignores case; for example, constraint
                    // "Bus" becomes "bus" and matches a route named "City Bus 4" but not "Van 2".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++)
                    {
                        // Entries whose name is null never match a non-empty constraint, though
                        // they still appear when the constraint is empty.
                        VehicleRouteListData data = mOriginalValues.get(i);
                        //filter by route name
                        if (data.getRv_name() != null && data.getRv_name().toLowerCase()
                                .contains(constraint.toString()))
                        {

                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Holds a row's views so recycled rows skip findViewById; getView writes only the name view.
     */
    public class ViewHolder {
        TextViewWithFont vech_route_name;
        MenorImageView vehc_profile;

    }
}
