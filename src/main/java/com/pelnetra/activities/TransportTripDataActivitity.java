/*
 * Shows one school's vehicle trips on a Google map for a chosen date. onCreate reads the school
 * extras, binds views and starts the map; onMapReady stores the map and asks the helper for the
 * route list of `date`, which setDate repeats for a picked day. getTripData records the route flag
 * and requests the selected trip, and setupTripData stores the resulting bean. It then draws
 * either by trip mode with the two tabs (updateTripData) or by index with the arrow buttons
 * (updateVehicleData); loadSchoolData draws the school alone. googleMap, tripDataBean, pline,
 * st_index and selected_vech_route_flag are shared between these steps, so the map must be ready
 * and getTripData must run before any trip is drawn.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelnetra.R;
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.fragments.VehicleRouteSelectFragment;
import com.pelnetra.helpers.TransportTripDataActivitityHelper;
import com.pelnetra.model.tripdata.SchoolDetails;
import com.pelnetra.model.tripdata.TrackListData;
import com.pelnetra.model.tripdata.TrackListParentData;
import com.pelnetra.model.tripdata.TripData;
import com.pelnetra.model.tripdata.TripDataBean;
import com.pelnetra.model.tripdata.TripDetailsInfoData;
import com.pelnetra.model.tripdata.TripDetailsListData;
import com.pelnetra.model.tripdata.TripEndData;
import com.pelnetra.model.tripdata.TripStartData;
import com.pelnetra.model.tripdata.TripStopData;
import com.pelnetra.model.tripdata.VehicleRouteListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as listener for the date picker, the map callback and the route dialog; these callbacks
 * and the public methods are the ways into the drawing code.
 */
public class TransportTripDataActivitity extends AppCompatActivity implements DatePickerFragment.DateSetListener, OnMapReadyCallback, VehicleRouteSelectFragment.SelectListener {
    @BindView(R.id.calendar_btn)
    Button calendar_btn;
    /**
     * Date string in the format produced by the DDMMYYYY helper; set to today in initviews,
     * replaced in setDate, and sent with every helper request.
     */
    public String date;
    private TextView mTitle;
    /**
     * These four come from intent extras; schLat and schLng are parsed with Double.valueOf in
     * loadSchoolData, so a missing or non-numeric value throws there.
     */
    public String schoolId;
    public String schoolName;
    public String schLat;
    public String schLng;
    private TransportTripDataActivitityHelper helper;
    private String weekDay;
    private TripDataBean tripDataBean;
    public ArrayList<VehicleRouteListData> vehicleRouteDataBeans;
    /**
     * Created in setUpToolbar and reused; the header click builds a new one only if this is null.
     */
    protected VehicleRouteSelectFragment dialog;
    private RelativeLayout vehicleHeaderRL;
    @BindView(R.id.selected_vech_route)
    public TextViewWithFont selected_vech_route;
    /**
     * Read as parts joined by underscores; getTripData keeps the part before the first underscore
     * as the route flag.
     */
    public String selected_vech_route_id;
    TextViewWithFont veh_name;
    /**
     * Index into trip_details for per-index mode; setupTripData resets it to 0 and the arrow
     * buttons move it by one.
     */
    private int st_index = 0;
    private int total_cnt;
    /**
     * Colour strings for Color.parseColor, picked by trip index modulo 9, so the array needs at
     * least nine entries.
     */
    private String[] circleColor;
    private GoogleMap googleMap;
    /**
     * Holds only the most recently added polyline; removing it drops that one line, and
     * googleMap.clear() in the drawing methods removes the rest.
     */
    private Polyline pline;
    RadioGroup trip_tab;
    private RadioButton firstTab, secondTab;
    RelativeLayout vehcile_display_block;
    ImageView trip_left_btn, trip_right_btn;
    @BindView(R.id.msg_blockLL)
    RelativeLayout msg_blockLL;
    @BindView(R.id.veh_upt)
    TextViewWithFont veh_upt;
    /**
     * Set in getTripData; setupTripData compares it to "R" and would throw a NullPointerException
     * if it were still null.
     */
    private String selected_vech_route_flag;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.actionBarIV)
    public ImageView actionBarIV;

    SupportMapFragment mapFragment;
    /**
     * Order matters: binding must come before the bound views are used, setUpToolbar creates
     * mTitle and vehicleHeaderRL for initviews and the header listener, and initviews finds the
     * arrow and tab views that clickListeners wires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_trip_data_activitity);
        ButterKnife.bind(this);



        getIntentValues();
        setUpToolbar();
        initviews();
        clickListeners();
        OnClickListenerImplimentation();
    }
    /**
     * Wires the calendar button to the date picker and the vehicle header to the route dialog.
     */
    public void OnClickListenerImplimentation()
    {
        calendar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        vehicleHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog == null)
                    dialog = new VehicleRouteSelectFragment();
                // The listener is set before every show, so the reused dialog reports to this
                // activity.
                dialog.setListener(TransportTripDataActivitity.this);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * getMapAsync returns at once and onMapReady runs later, so googleMap stays null until then;
     * any drawing call before that would throw.
     */
    private void initviews()
    {
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap));
        mapFragment.getMapAsync(this);
        helper=new TransportTripDataActivitityHelper(this);
        Calendar c = Calendar.getInstance();
        date=Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());
        // Pattern EEEE with Locale.US gives the full weekday name in English whatever the device
        // locale, shown before the date in brackets.
        weekDay=new SimpleDateFormat("EEEE", Locale.US).format(c.getTime());
        mTitle.setText(weekDay+" ( "+date+" )");

        trip_tab=(RadioGroup)findViewById(R.id.trip_tab);
        firstTab = (RadioButton) findViewById(R.id.first_tab);
        secondTab = (RadioButton) findViewById(R.id.second_tab);

        vehcile_display_block=(RelativeLayout)findViewById(R.id.vehcile_display_block);
        trip_left_btn=(ImageView)findViewById(R.id.trip_left_btn);
        trip_right_btn=(ImageView)findViewById(R.id.trip_right_btn);
        veh_name=(TextViewWithFont)findViewById(R.id.veh_name);
        // Loaded once here; updateVehicleData reads it each time it draws.
        circleColor = this.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The arrows do no bounds check of their own; they rely on updateVehicleData hiding the left
     * arrow at index 0 and the right arrow at the last index.
     */
    private void clickListeners() {
        backArrowPressed();
        trip_left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st_index--;
                updateVehicleData(st_index);
            }
        });
        trip_right_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                st_index++;
                updateVehicleData(st_index);
            }
        });

        // Each tab change shows a progress dialog and redraws from the stored tripDataBean without
        // a new request; updateTripData dismisses the dialog in both of its branches.
        trip_tab
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        View radioButton = group
                                .findViewById(checkedId);

                        RadioButton r = (RadioButton) radioButton;
                        int id = r.getId();
                            switch (id) {
                            case R.id.first_tab:
                                Utils.showProgressDialog(TransportTripDataActivitity.this, false, getResources().getString(R.string.loading_message));
                                firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
                                secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
                                firstTab.setChecked(true);
                                secondTab.setChecked(false);
                                // Mode "P" is compared against each trip's getTrip_mode in
                                // updateTripData.
                                updateTripData("P");
                                break;
                            case R.id.second_tab:
                                Utils.showProgressDialog(TransportTripDataActivitity.this, false, getResources().getString(R.string.loading_message));
                                 firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
                                secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
                                firstTab.setChecked(false);
                                secondTab.setChecked(true);
                                // Mode "D" is matched in the same way as the first tab.
                                updateTripData("D");
                                break;
                        }
                    }
                });
    }
    private void backArrowPressed(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    /**
     * getExtras() returns null when the intent has no extras, and the next call then throws; a
     * missing key gives a null string.
     */
    private void getIntentValues() {
        schoolId=getIntent().getExtras().getString("school_id");
        schoolName=getIntent().getExtras().getString("school_name");
        schLat=getIntent().getExtras().getString("sch_lat");
        schLng=getIntent().getExtras().getString("sch_lng");
    }

    /**
     * The default title is hidden and the toolbar's own text view, kept in mTitle, shows the
     * weekday and date instead.
     */
    private void setUpToolbar() {
        Toolbar messageToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) messageToolbar.findViewById(R.id.messageListToolBarTitle);
        vehicleHeaderRL = (RelativeLayout) findViewById(R.id.vehicle_headerRL);
        dialog = new VehicleRouteSelectFragment();



    }

    /**
     * The local named date hides the field of the same name; the picker reports back through
     * setDate.
     */
    public void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();

        /**
         * Set Call back to capture selected date
         */
        date.setListener(this);

        date.show(getFragmentManager(), "datePicker");
    }


    /**
     * Recomputes the date field and title from the picked calendar, then asks for that day's route
     * list; when offline the alert is shown and the map keeps what it had.
     */
    @Override
    public void setDate(final Calendar calender) {
        /**
         * Update UI
         */
        date=Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calender.getTimeInMillis());
        Utils.getDateStringFromLongDate(calender.getTimeInMillis());
        weekDay=new SimpleDateFormat("EEEE", Locale.US).format(calender.getTime());
        mTitle.setText(weekDay+" ( "+date+" )");
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getRouteListData(date);
        } else
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
    }

    /**
     * Re-enables the route header, then splits the id, e.g. "R_5" gives flag "R"; an id without an
     * underscore gives the whole string as flag, and a null id throws before any request.
     */
    public void getTripData() {
        vehicleHeaderRL.setEnabled(true);
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            String[] all_values = selected_vech_route_id.split("_");
            selected_vech_route_flag = all_values[0];

            helper.getSelectedTripData(date, selected_vech_route_id);

        } else
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");

    }

    /**
     * Stores the response bean that both drawing methods read, then picks the mode: flag "R" draws
     * by tab, any other flag draws by index.
     */
    public void setupTripData(TripData tripData) {
       this.tripDataBean=tripData.getRes_data();

        if (selected_vech_route_flag.equals("R")) {
            firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
            secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
            // If the first tab was not already checked, checking it here also fires the tab
            // listener, which draws mode "P" as well.
            firstTab.setChecked(true);
            secondTab.setChecked(false);
            updateTripData("P");
        } else {
            // Arrows start hidden; updateVehicleData shows the right ones for index 0 and the list
            // length.
            vehcile_display_block.setVisibility(View.VISIBLE);
            trip_tab.setVisibility(View.GONE);
            trip_right_btn.setVisibility(View.INVISIBLE);
            trip_left_btn.setVisibility(View.INVISIBLE);
            st_index = 0;
            updateVehicleData(0);
        }
    }

    /**
     * id indexes trip_details and comes from st_index. The arrows are hidden at the ends of the
     * list, and that is what keeps st_index inside 0..size-1. With an empty list the map is cleared
     * and nothing is drawn.
     */
    private void updateVehicleData(int id) {
        // Only the last stored polyline is removed here; googleMap.clear() below removes the
        // others when the list is not empty.
        if (this.pline != null) {
            pline.remove();
        }

        ArrayList<TripDetailsListData> trip_details = tripDataBean.getTrip_details();
        SchoolDetails school_details = tripDataBean.getSchool_details();

        String trip_name,trip_time,trip_mode,trip_id,trip_type;
        ArrayList<TripStopData> trip_stop=null;
        ArrayList<TrackListParentData> track_data=null;
        TripStartData trip_start=null;
        TripEndData trip_end=null;
        // Kept in the field so the arrow checks below compare against the current list length.
        total_cnt=trip_details.size();
        if (trip_details.size() > 0) {
            // Arrow example with three trips: index 0 shows only right, index 2 shows only left,
            // index 1 shows both; a single trip shows neither.
            if(total_cnt==1){
                trip_right_btn.setVisibility(View.INVISIBLE);
                trip_left_btn.setVisibility(View.INVISIBLE);
            }else{
                if(id==0){
                    trip_right_btn.setVisibility(View.VISIBLE);
                    trip_left_btn.setVisibility(View.INVISIBLE);
                }else if(id==(total_cnt-1)){
                    trip_right_btn.setVisibility(View.INVISIBLE);
                    trip_left_btn.setVisibility(View.VISIBLE);
                }else{
                    trip_right_btn.setVisibility(View.VISIBLE);
                    trip_left_btn.setVisibility(View.VISIBLE);
                }
            }
            // Picks the entry at index id; if id is outside 0..size-1 nothing matches, the title
            // is not updated and only the school marker is drawn.
            for (int i = 0; i < total_cnt; i++) {
                if (i==id) {
                    trip_time = trip_details.get(i).getTrip_time();
                    trip_mode = trip_details.get(i).getTrip_mode();
                    trip_id = trip_details.get(i).getTrip_id();
                    trip_type = trip_details.get(i).getTrip_type();
                    // Trips are numbered from 1 in the title, so index 0 shows "Trip1 - " followed
                    // by its time.
                    trip_name = "Trip" + (i + 1);
                    String title = trip_name + " - " + trip_time;
                    veh_name.setText(title);
                    trip_stop = trip_details.get(i).getTrip_stop();
                    track_data = trip_details.get(i).getTrack_data();
                    trip_start = trip_details.get(i).getTrip_start();
                    trip_end = trip_details.get(i).getTrip_end();
                    break;
                }
            }

            googleMap.clear();
            // Example: index 10 gives 10 % 9 = 1, so the block takes circleColor[1].
            int colorpo=id % 9;
            vehcile_display_block.setBackgroundColor(Color.parseColor(circleColor[colorpo]));
            if (school_details != null && !school_details.equals("")) {
                String vlat = school_details.getLat();
                String vlng = school_details.getLng();
                String vsname = school_details.getSname();
                // Double.valueOf throws NumberFormatException on a non-numeric coordinate and
                // NullPointerException on a null one.
                double vlt = Double.valueOf(vlat);
                double vlg = Double.valueOf(vlng);
                MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title(vsname).snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
                googleMap.addMarker(smarker);
            }

            // Each stop becomes a marker whose title is the stop name and whose snippet is its
            // track time; the info window adapter below shows both.
            if (trip_stop != null && trip_stop.size() > 0) {
                for (int k = 0; k < trip_stop.size(); k++) {
                    String vlat = trip_stop.get(k).getLat();
                    String vlng = trip_stop.get(k).getLang();
                    String vsname = trip_stop.get(k).getSname();
                    String vtt = trip_stop.get(k).getTrack_time();

                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions tmarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title(vsname).snippet(vtt).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
                    googleMap.addMarker(tmarker);
                }
            }

            ArrayList<LatLng> allPoints = new ArrayList<LatLng>();
            // Start and end markers are drawn only when the trip has track data.
            if (track_data != null && track_data.size() > 0) {
                if (trip_start != null && !trip_start.equals("")) {
                    String vlat = trip_start.getLat();
                    String vlng = trip_start.getLang();
                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title("Start Location").snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_start_icon));
                    googleMap.addMarker(smarker);
                }
                if (trip_end != null && !trip_end.equals("")) {
                    String vlat = trip_end.getLat();
                    String vlng = trip_end.getLang();
                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title("End Location").snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_end_icon));
                    googleMap.addMarker(smarker);
                }
                // Each track segment becomes its own blue polyline, while allPoints gathers every
                // point of every segment to frame the camera.
                for (int k = 0; k < track_data.size(); k++) {
                    ArrayList<LatLng> markerPoints = new ArrayList<LatLng>();
                    ArrayList<TrackListData> tracking = track_data.get(k).getArr();

                    for (int l = 0; l < tracking.size(); l++) {
                        String vlat = tracking.get(l).getLat();
                        String vlng = tracking.get(l).getLang();
                        double vlt = Double.valueOf(vlat);
                        double vlg = Double.valueOf(vlng);

                        markerPoints.add(new LatLng(vlt, vlg));
                        allPoints.add(new LatLng(vlt, vlg));
                    }

                    PolylineOptions newpolyOptions = new PolylineOptions();
                    newpolyOptions.addAll(markerPoints);
                    newpolyOptions.width(10).color(Color.BLUE);
                    pline = googleMap.addPolyline(newpolyOptions);
                }
            }

            // Frames all track points with 80 pixels of padding; with no track points the camera
            // stays where it was.
            if (allPoints.size() > 0) {
                PolylineOptions polyOption = new PolylineOptions();
                polyOption.addAll(allPoints);
                List<LatLng> points = polyOption.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng l : points) {
                    builder.include(l);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
            }
            // getInfoWindow returns a full view, so the map uses it for the whole window: title
            // into v_no, snippet into upd_time; getInfoContents is not consulted.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {

                    View view = getLayoutInflater().inflate(R.layout.info_window_layout1, null);
                    LatLng latLng = marker.getPosition();

                    TextView vno = (TextView) view.findViewById(R.id.v_no);

                    TextView updtimetxt = (TextView) view.findViewById(R.id.upd_time);
                    vno.setText(marker.getTitle());
                    updtimetxt.setText(marker.getSnippet());
                    return view;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            Utils.dismissProgressDialog(this);
        } else {
            googleMap.clear();
            Utils.dismissProgressDialog(this);
        }
        // Per-index mode always hides the message block and the tabs and shows the vehicle block,
        // even when the list is empty.
        msg_blockLL.setVisibility(View.GONE);
        trip_tab.setVisibility(View.GONE);
        vehcile_display_block.setVisibility(View.VISIBLE);

    }


    /**
     * Draws the first trip whose mode equals trip_type, shows the tabs and hides the vehicle
     * block; the arrow buttons and st_index are not touched.
     */
    private void updateTripData(String trip_type) {
        if (this.pline != null) {
            pline.remove();
        }
        ArrayList<TripDetailsListData> trip_details = tripDataBean.getTrip_details();
        SchoolDetails school_details = tripDataBean.getSchool_details();

        String trip_name,trip_time,trip_mode,trip_id,trip_type1;
        ArrayList<TripStopData> trip_stop=null;
        ArrayList<TrackListParentData> track_data=null;
        TripStartData trip_start=null;
        TripEndData trip_end=null;
        TripDetailsInfoData info_win=null;
        if (trip_details.size() > 0) {
            // The first trip whose mode matches wins. trip_start and trip_end are reassigned on
            // every pass, so with no match they hold the last trip's values while trip_stop,
            // track_data and info_win stay null.
            for (int i = 0; i < trip_details.size(); i++) {
                 trip_name = trip_details.get(i).getTrip_name();
                 trip_mode = trip_details.get(i).getTrip_mode();
                 trip_id = trip_details.get(i).getTrip_id();
                 trip_type1 = trip_details.get(i).getTrip_type();
                 trip_start = trip_details.get(i).getTrip_start();
                 trip_end = trip_details.get(i).getTrip_end();
                if (trip_mode.equals(trip_type)) {
                    info_win = trip_details.get(i).getInfo_win();
                    trip_stop = trip_details.get(i).getTrip_stop();
                    track_data = trip_details.get(i).getTrack_data();
                    trip_time = trip_details.get(i).getTrip_time();
                    break;
                }
            }

            // Clears all markers and lines before redrawing, including those of the previous tab.
            googleMap.clear();
            if (school_details != null && !school_details.equals("")) {
                String vlat = school_details.getLat();
                String vlng = school_details.getLng();
                String vsname = school_details.getSname();

                double vlt = Double.valueOf(vlat);
                double vlg = Double.valueOf(vlng);
                MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title(vsname).snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
                googleMap.addMarker(smarker);
            }

            // Stop markers work as in updateVehicleData; with no matching trip trip_stop is null
            // and none are drawn.
            if (trip_stop != null && trip_stop.size() > 0) {
                for (int k = 0; k < trip_stop.size(); k++) {
                    String vlat = trip_stop.get(k).getLat();
                    String vlng = trip_stop.get(k).getLang();
                    String vsname = trip_stop.get(k).getSname();
                    String vtt = trip_stop.get(k).getTrack_time();

                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions tmarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title(vsname).snippet(vtt).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
                    googleMap.addMarker(tmarker);
                }
            }

            ArrayList<LatLng> allPoints = new ArrayList<LatLng>();
            // With no matching trip track_data is null, so the start and end left over from the
            // last trip in the loop are not drawn.
            if (track_data != null && track_data.size() > 0) {
                if (trip_start != null && !trip_start.equals("")) {
                    String vlat = trip_start.getLat();
                    String vlng = trip_start.getLang();
                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title("Start Location").snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_start_icon));
                    googleMap.addMarker(smarker);
                }
                if (trip_end != null && !trip_end.equals("")) {
                    String vlat = trip_end.getLat();
                    String vlng = trip_end.getLang();
                    double vlt = Double.valueOf(vlat);
                    double vlg = Double.valueOf(vlng);
                    MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title("End Location").snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_end_icon));
                    googleMap.addMarker(smarker);
                }
                for (int k = 0; k < track_data.size(); k++) {
                    ArrayList<LatLng> markerPoints = new ArrayList<LatLng>();
                    ArrayList<TrackListData> tracking = track_data.get(k).getArr();

                    // Hidden for each segment; the stat check below sets the final visibility
                    // anyway.
                    msg_blockLL.setVisibility(View.GONE);
                    for (int l = 0; l < tracking.size(); l++) {
                        String vlat = tracking.get(l).getLat();
                        String vlng = tracking.get(l).getLang();
                        double vlt = Double.valueOf(vlat);
                        double vlg = Double.valueOf(vlng);

                        markerPoints.add(new LatLng(vlt, vlg));
                        allPoints.add(new LatLng(vlt, vlg));
                    }
                    PolylineOptions newpolyOptions = new PolylineOptions();
                    newpolyOptions.addAll(markerPoints);
                    newpolyOptions.width(10).color(Color.BLUE);
                    pline = googleMap.addPolyline(newpolyOptions);

                }
            }
            // info_win belongs to the matched trip, or is null when none matched. A stat
            // of "E" shows its message in the block above the map.
            String stat = info_win != null ? info_win.getStat() : null;
            if("E".equals(stat)){
                msg_blockLL.setVisibility(View.VISIBLE);
                // Shows the matched trip's message text in the block above the map.
                veh_upt.setText(info_win.getMsg().toString());
            } else {
                msg_blockLL.setVisibility(View.GONE);
            }
            // Same framing as in updateVehicleData: every point of every segment is included, with
            // 80 pixels of padding.
            if (allPoints.size() > 0) {
                PolylineOptions polyOption = new PolylineOptions();
                polyOption.addAll(allPoints);
                List<LatLng> points = polyOption.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng l : points) {
                    builder.include(l);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
            }

            // Same adapter as in updateVehicleData, set again because the map holds only one
            // adapter at a time.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {

                    View view = getLayoutInflater().inflate(R.layout.info_window_layout1, null);
                    LatLng latLng = marker.getPosition();

                    TextView vno = (TextView) view.findViewById(R.id.v_no);
                    TextView updtimetxt = (TextView) view.findViewById(R.id.upd_time);
                    vno.setText(marker.getTitle());
                    updtimetxt.setText(marker.getSnippet());
                    return view;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });


            Utils.dismissProgressDialog(this);
        } else {
            googleMap.clear();
            Utils.dismissProgressDialog(this);
        }
        // Tab mode always ends with the tabs visible and the vehicle block hidden, whether or not
        // any trip existed.
        trip_tab.setVisibility(View.VISIBLE);
        vehcile_display_block.setVisibility(View.GONE);

    }
    /**
     * The route list for the current date is first requested once the map exists. googleMap, which
     * every drawing method reads, is stored whether or not the device is online.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The network check happens only after the map is stored, so a later setDate can draw even
        // if this first request was skipped.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getRouteListData(date);
        } else
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
    }

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Draws only the school from the intent extras: both panels are hidden, the map is cleared and
     * the camera centres on the school at zoom 17.
     */
    public void loadSchoolData() {
         googleMap.clear();
         vehcile_display_block.setVisibility(View.GONE);
         trip_tab.setVisibility(View.GONE);
         double vlt = Double.valueOf(schLat);
         double vlg = Double.valueOf(schLng);
         LatLng latLng = new LatLng(vlt, vlg);
         MarkerOptions smarker = new MarkerOptions().position(new LatLng(vlt, vlg)).title(schoolName).snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
         googleMap.addMarker(smarker);

        // The camera jumps to this update first, then animateCamera runs the same update.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17);
         googleMap.moveCamera(cameraUpdate);
         googleMap.animateCamera(cameraUpdate);
         // Same adapter as the trip views, so the school marker's window shows the school name and
         // an empty snippet.
         googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

             @Override
             public View getInfoWindow(Marker marker) {

                 View view = getLayoutInflater().inflate(R.layout.info_window_layout1, null);
                 LatLng latLng = marker.getPosition();
                 TextView vno = (TextView) view.findViewById(R.id.v_no);
                 TextView updtimetxt = (TextView) view.findViewById(R.id.upd_time);
                 vno.setText(marker.getTitle());
                 updtimetxt.setText(marker.getSnippet());
                 return view;
             }

             @Override
             public View getInfoContents(Marker marker) {
                 return null;
             }
         });
    }

}
