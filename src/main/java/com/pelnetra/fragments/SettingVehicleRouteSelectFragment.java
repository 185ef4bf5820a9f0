/*
 * Full-screen dialog that lists vehicle routes from the host TransportAlertSettings activity,
 * filters them by the search text, and on a tap passes the chosen route id back to the activity.
 * onCreateDialog builds a titleless window with a transparent background and calls initViews and
 * then setUpView, which binds the activity's list to an adapter. A tap stores the route id in the
 * activity, has it load trip data and closes the dialog.
 */
package com.pelnetra.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnetra.R;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.adapter.SettingVehicleListAdapter;
import com.pelnetra.model.tripdata.SettingVehicleRouteListData;
import com.pelnetra.views.EditTextWithFont;

import java.util.ArrayList;

public class SettingVehicleRouteSelectFragment extends DialogFragment {

    private ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;

    private ListView vehicleListView;
    private SettingVehicleListAdapter adapter;
    private EditTextWithFont groupSearch_ET;

    /**
     * Kept for callers through the getter and setter; LiveVehicleRouteSelectFragment also uses
     * this nested SelectListener type.
     */
    private SelectListener listener;

    TransportAlertSettings activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        settingVehicleRouteListData = new ArrayList<>();
        // The cast throws ClassCastException when the host is another activity; this dialog needs
        // the host for its route list and trip loading.
        activity = (TransportAlertSettings) getActivity();
        Dialog alertDialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, because Android rejects window feature
        // requests once content is set.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alertDialog.setContentView(R.layout.vehicle_list_dialog);

        initViews(alertDialog);
        setUpView();

        // The transparent background lets the layout's own shape show in place of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews(Dialog alertDialog){
        vehicleListView = (ListView) alertDialog.findViewById(R.id.vechListView);

        groupSearch_ET = (EditTextWithFont) alertDialog.findViewById(R.id.groupSearchET);
    }

    private void setUpView(){
        // Uses the activity's list object itself; when it is null or empty no adapter is set and
        // the list view stays blank.
        settingVehicleRouteListData = activity.settingVehicleRouteListData;
        if (settingVehicleRouteListData != null && settingVehicleRouteListData.size()>0) {
            adapter = new SettingVehicleListAdapter(activity, settingVehicleRouteListData);
            vehicleListView.setAdapter(adapter);
        }

        vehicleListView.setOnItemClickListener(onitemClickListener);

        groupSearch_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No adapter exists when there are no vehicles to list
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
            // Takes the route id from the adapter's list at the tapped position and stores it on
            // the activity before calling getTripData.
            activity.selected_vech_route_id= adapter.vehicleRouteDataBeanArrayList.get(position).getRefid();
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

    public interface SelectListener{
        public void onSelectCompleteListener();
    }
}
