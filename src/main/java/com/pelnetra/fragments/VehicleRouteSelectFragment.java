package com.pelnetra.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnetra.R;
import com.pelnetra.activities.TransportTripDataActivitity;
import com.pelnetra.adapter.VehicleListAdapter;
import com.pelnetra.model.tripdata.VehicleRouteListData;
import com.pelnetra.views.EditTextWithFont;

import java.util.ArrayList;

/**
 * Dialog listing the vehicle routes of TransportTripDataActivitity, the trip-history twin of
 * SettingVehicleRouteSelectFragment (same layout and flow). Choosing one shows its name, stores
 * its ref id on the activity and loads that route's trip data.
 */
public class VehicleRouteSelectFragment extends DialogFragment {

    private ArrayList<VehicleRouteListData> vehicleRouteListData;

    private ListView vehicleListView;
    private VehicleListAdapter adapter;
    private EditTextWithFont groupSearch_ET;

    private SelectListener listener;

    TransportTripDataActivitity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be shown from a TransportTripDataActivitity, or this cast throws a
        // ClassCastException.
        activity = (TransportTripDataActivitity) getActivity();
        Dialog alertDialog = new Dialog(getActivity());
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alertDialog.setContentView(R.layout.vehicle_list_dialog);

        vehicleListView = (ListView) alertDialog.findViewById(R.id.vechListView);
        groupSearch_ET = (EditTextWithFont) alertDialog.findViewById(R.id.groupSearchET);
        setUpView();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    private void setUpView() {
        // The route list the helper stored on the activity; no adapter while it is empty.
        vehicleRouteListData = activity.vehicleRouteDataBeans;
        if (vehicleRouteListData != null && vehicleRouteListData.size() > 0) {
            adapter = new VehicleListAdapter(activity, vehicleRouteListData);
            vehicleListView.setAdapter(adapter);
        }

        vehicleListView.setOnItemClickListener(onitemClickListener);

        groupSearch_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read from the adapter's list, which is the filtered one after a search.
            VehicleRouteListData route = adapter.vehicleRouteDataBeanArrayList.get(position);
            activity.selected_vech_route.setText(route.getRv_name());
            activity.selected_vech_route_id = route.getRefid();
            activity.getTripData();
            dismiss();
        }
    };

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * The same callback as SettingVehicleRouteSelectFragment's.
     */
    public interface SelectListener extends SettingVehicleRouteSelectFragment.SelectListener {
    }
}
