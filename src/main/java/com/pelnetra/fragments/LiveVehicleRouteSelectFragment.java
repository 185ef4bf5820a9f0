/*
 * Full-screen dialog with a transparent background that lists live vehicle routes taken from the
 * host TransportLiveViewActivity, filters them as the user types, and on a tap zooms the host's
 * map to the chosen vehicle. onCreateDialog builds the window, then initViews finds the list and
 * search box, and setUpView binds the activity's list to an adapter. The host must be a
 * TransportLiveViewActivity, because onCreateDialog casts to that type.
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

import com.google.android.gms.maps.model.LatLng;
import com.pelnetra.R;
import com.pelnetra.activities.TransportLiveViewActivity;
import com.pelnetra.adapter.LiveVehicleListAdapter;
import com.pelnetra.model.tripdata.LiveVehicleRouteListData;
import com.pelnetra.views.EditTextWithFont;

import java.util.ArrayList;

public class LiveVehicleRouteSelectFragment extends DialogFragment {

    private ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;

    private ListView vehicleListView;
    private LiveVehicleListAdapter adapter;
    private EditTextWithFont groupSearch_ET;

    private SettingVehicleRouteSelectFragment.SelectListener listener;

    TransportLiveViewActivity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        liveVehicleRouteListData = new ArrayList<>();
        // The cast throws ClassCastException if this dialog is shown from any other activity.
        activity = (TransportLiveViewActivity) getActivity();
        Dialog alertDialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView, because Android rejects window feature
        // requests once content has been added.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alertDialog.setContentView(R.layout.vehicle_list_dialog);

        initViews(alertDialog);
        setUpView();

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
        // Takes the activity's list object itself, with no copy, and drops the empty list created
        // in onCreateDialog.
        liveVehicleRouteListData = activity.liveVehicleRouteListData;
        if (liveVehicleRouteListData != null && liveVehicleRouteListData.size()>0) {
            adapter = new LiveVehicleListAdapter(getActivity(), liveVehicleRouteListData);
            vehicleListView.setAdapter(adapter);
        }

        // The click listener is attached even when no adapter was set, since an empty list offers
        // no rows to tap.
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
            // Reads the row from the adapter's own list at the tapped position.
            String refid= adapter.livevehicleRouteDataBeanArrayList.get(position).getRefid();
            String lat= adapter.livevehicleRouteDataBeanArrayList.get(position).getLat();
            String lang= adapter.livevehicleRouteDataBeanArrayList.get(position).getLang();
            // Only routes whose act_flag is "Y" react to a tap; any other row leaves the dialog
            // open. An active route with an empty latitude or longitude closes the dialog without
            // zooming. Otherwise the strings are parsed into a LatLng, so "12.97" and "77.59"
            // become (12.97, 77.59), which is passed with the route id to zoomLiveVech.
            if(adapter.livevehicleRouteDataBeanArrayList.get(position).getAct_flag().equals("Y")) {
                if(!lat.equals("") && !lang.equals("")) {
                    LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lang));
                    activity.zoomLiveVech(refid, latLng);
                }
                dismiss();
            }
        }
    };


    /**
     * The listener is typed with the interface nested in SettingVehicleRouteSelectFragment, not
     * with the one declared below.
     */
    public SettingVehicleRouteSelectFragment.SelectListener getListener() {
        return listener;
    }

    public void setListener(SettingVehicleRouteSelectFragment.SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener{
        public void onSelectCompleteListener();
    }
}
