/*
 * Finds the alert row's views once, when the holder is created, so the adapter can fill each
 * recycled row through the public fields without searching the view tree again.
 */
package com.pelnetra.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;

/**
 * One mapped alert row of the alert settings list (alertsettings_adapter_view_small, _medium,
 * _large).
 */
public class AlertMappedListRawHolder extends RecyclerView.ViewHolder {
    public TextView txt_veh_no_data;
    public TextView txt_veh_name_data;
    public TextView alertstarttime;
    public LinearLayout time_ll;
    public TextView pickup_tv;
    public ImageView bus_button;
    public LinearLayout callLL;
    public CheckBox alertswitch;
    public CheckBox routeswitch;

    public AlertMappedListRawHolder(View itemView) {
        super(itemView);
        // Each lookup searches only this row's subtree and leaves its field null when the inflated
        // layout has no view with that id; the un-cast calls take their type from the field, so a
        // view of another class throws ClassCastException here.
        txt_veh_no_data = itemView.findViewById(R.id.txt_veh_no_data);
        txt_veh_name_data = itemView.findViewById(R.id.txt_veh_name_data);
        alertstarttime = itemView.findViewById(R.id.alertstarttime);
        time_ll = itemView.findViewById(R.id.time_ll);
        pickup_tv = itemView.findViewById(R.id.pickup_tv);
        bus_button = itemView.findViewById(R.id.bus_button);
        callLL = itemView.findViewById(R.id.callLL);
        alertswitch = itemView.findViewById(R.id.alertswitch);
        routeswitch = itemView.findViewById(R.id.routeswitch);
    }
}
