package com.pelnetra.activities;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.fragments.SettingVehicleRouteSelectFragment;
import com.pelnetra.fragments.TimePickerFragment;
import com.pelnetra.helpers.TransportAlertSettingsHelper;
import com.pelnetra.model.tripdata.SettingVehicleRouteListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Today's transport alert settings of one school: the mapped alert rows (SMS alert and route
 * switches, start time, vehicle) and the unmapped routes. The row adapters store the row they act
 * on in the selected_* fields and call back here; TransportAlertSettingsHelper makes the requests.
 */
public class TransportAlertSettings extends AppCompatActivity implements SettingVehicleRouteSelectFragment.SelectListener, TimePickerFragment.TimeSetListener {

    public String schoolId;
    public String schoolName;
    /**
     * Today, as the requests send it (yyyy-MM-dd).
     */
    public String date;
    /**
     * The last picked alert time (HH:mm:ss), sent with every alert save; "" until one is picked.
     */
    public String alertTime = "";

    public String selected_Alert_id;
    public String selected_route_map_id;
    public String selected_mapped_route;
    public String selected_vech_route_id;

    public ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;

    public CheckBox all_alert_switch;
    public CheckBox all_route_switch;
    public RecyclerView alertList;
    public EditTextWithFont groupSearchET;

    private TransportAlertSettingsHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_alert_settings);
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        setUpToolbar();
        initViews();
        loadAlertSettings();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.transport_alert_settings));
    }

    private void initViews() {
        ImageView messageBackArrowBtn = (ImageView) findViewById(R.id.messageBackArrowBtn);
        messageBackArrowBtn.setOnClickListener(v -> onBackPressed());
        alertList = (RecyclerView) findViewById(R.id.alertList);
        groupSearchET = (EditTextWithFont) findViewById(R.id.groupSearchET);
        all_alert_switch = (CheckBox) findViewById(R.id.all_alert_switch);
        all_route_switch = (CheckBox) findViewById(R.id.all_route_switch);
        date = Utils.getDateStringFromLongDate(Calendar.getInstance().getTimeInMillis());
        helper = new TransportAlertSettingsHelper(this, alertList, groupSearchET);
    }

    private void loadAlertSettings() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAlertSettingData(date);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * A row's vehicle was saved: the list is loaded again to show it (the reload closes the
     * progress dialog).
     */
    public void setLatestUpdatedData() {
        helper.getAlertSettingData(date);
    }

    /**
     * Keeps the vehicles offered by the vehicle picker, which reads them from here.
     */
    public void setFargementVehicleList(ArrayList<SettingVehicleRouteListData> vlist) {
        this.settingVehicleRouteListData = vlist;
    }

    /**
     * Opens the time picker for the selected row (selected_* set by the row).
     */
    public void showTimePickerDialog() {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setListener(this);
        timePickerFragment.show(getFragmentManager(), "timePicker");
    }

    /**
     * Saves the picked time as the selected row's alert time (alert type "T"); the list is
     * loaded again when the save succeeds.
     */
    @Override
    public void setTime(Calendar calendar) {
        alertTime = Utils.getDateStringFromTimeFOormat(calendar.getTimeInMillis());
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAlertStatus("T", "Y", selected_Alert_id, selected_mapped_route, selected_route_map_id, "P");
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Called by the vehicle picker once selected_vech_route_id holds the picked vehicle: saves it
     * as the selected row's vehicle.
     */
    public void getTripData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.upateAlertSettingData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    @Override
    public void onSelectCompleteListener() {
    }
}
