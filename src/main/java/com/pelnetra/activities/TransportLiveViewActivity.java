/*
 * Shows a school's transport vehicles live on a Google map, with a side drawer for moving to the
 * app's other screens. onCreate reads the intent extras, finds and binds the views, and builds the
 * drawer from the home menu stored in preferences. When the map is ready and a network is present,
 * the activity stores the map and asks the helper for tracking data. setLiveTransData takes that
 * data, plots one marker per vehicle plus the school through add, fits the camera, and listens on
 * a Socket.IO channel. Each socket message goes through remove, which swaps one entry in mMarkers
 * and redraws every marker; that flow shares mMarkers, markers, allMarkersMap, extraMarkerInfo and
 * the isStopEmitter flag.
 */
package com.pelnetra.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.SettingVehicleRouteSelectFragment;
import com.pelnetra.helpers.TransportLiveViewActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.livetrack.TransLiveViewDataBean;
import com.pelnetra.model.livetrack.TransLiveViewInfoData;
import com.pelnetra.model.livetrack.TransLiveViewSchoolData;
import com.pelnetra.model.livetrack.TransLiveViewVechList;
import com.pelnetra.model.tripdata.LiveVehicleRouteListData;
import com.pelnetra.model.tripdata.MyCustData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's ready callback and as the select listener for the vehicle-route fragment; its
 * map methods need googleMap, which is only assigned in onMapReady.
 */
public class TransportLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback, SettingVehicleRouteSelectFragment.SelectListener {

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.live_camera)
    Button live_camera;
    /**
     * Title line written by showPopupMessage, holding a marker title or a label such as "vno
     * (upd_tim) ".
     */
    @BindView(R.id.veh_upt)
    TextViewWithFont veh_upt;
    /**
     * Second line written by showPopupMessage, holding the marker snippet, which is the vehicle
     * address.
     */
    @BindView(R.id.veh_location)
    TextViewWithFont veh_location;
    /**
     * Passed to every Navigator call in the drawer and to the history, alert and camera screens.
     */
    public String schoolId;
    private GoogleMap googleMap;
    private String startMonth;
    private String showSchListFlag;
    private TransportLiveViewActivityHelper helper;
    private String schoolName;
    private ProgressDialog mProgressDialog;
    /**
     * URL from the launching intent; the socket is opened from this one, not from socketUrl.
     */
    private String socketURL;
    private ImageView exo_fullscreen_icon;
    /**
     * Read from the stored home menu in setUpLeftMenu and only forwarded when the drawer's "TP"
     * item is chosen.
     */
    public String socketUrl;
    public FrameLayout mFullScreenButton;

    public FrameLayout mFullScreenExitButton;
    private Dialog mFullScreenDialog;
    private SimpleExoPlayerView mvideoDragLayout;
    private DrawerListAdapter adapter;
    public HashMap<String, Integer> map;
    public ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;
    private ImageView mFullScreenIcon;
    /**
     * "N" lets onNewMessage redraw markers; the info-window timer holds it at "Y" for ten seconds.
     */
    public String isStopEmitter = "N";
    /**
     * Set to the school coordinates each time setLiveTransData runs.
     */
    public LatLng latLngPosition = null;
    /**
     * Keyed by marker title, so two markers that share a title share one entry and the later add
     * overwrites it.
     */
    private Map<String, MyCustData> allMarkersMap = new HashMap<>();

    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    /**
     * Keyed by vehicle id, by "S" for the school, or by a socket node key; remove redraws every
     * value in it after each update.
     */
    public final Map<String, MarkerOptions> mMarkers = new ConcurrentHashMap<>();
    /**
     * True while the player sits inside mFullScreenDialog; the dialog's back handler reads it.
     */
    public boolean mExoPlayerFullscreen = false;
    private MenorImageView schoolImageIV;

    private SimpleExoPlayerView simpleExoPlayerView;
    private PlayerView playerView;
    private ViewGroup playerViewRoot;

    private Socket mSocket;
    private static final String LAT = "lat";
    private static final String LNG = "lng";

    /**
     * Empty until setLiveTransData runs, so opening the history screen earlier passes empty
     * coordinates.
     */
    private String sch_lat = "";
    private String sch_lng = "";

    private View view;
    /**
     * Overwritten for each vehicle in the loop, so it ends up holding the id of the last vehicle
     * in the list.
     */
    private String vech_id = "";
    /**
     * Live Marker objects on the map; camera bounds are built from this list, and remove clears
     * and refills it after every redraw.
     */
    ArrayList<Marker> markers;
    private ArrayList<TransLiveViewVechList> transLiveViewVechLists;
    /**
     * Maps a vehicle number to a one-entry map whose "full_name" key holds "vno (upd_tim) ", used
     * as the info window label.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and every findViewById call.
        // getIntentValues runs before setUpLeftMenu because that method shows schoolName, and
        // setUpToolbar finds the drawer views that setUpSlideMenu and the drawer adapter use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_transport_live_view);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initviews();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        OnClickListenerImp();
        initFullscreenDialog();
        try
        {
            // A URISyntaxException is dropped, leaving mSocket as it was; setLiveTransData builds
            // a fresh socket anyway and connects only that one.
            mSocket = IO.socket(socketURL);
        }
        catch (URISyntaxException e) {}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();

    }

    private void initFullscreenDialog() {
        // The full-screen dialog overrides back: it first moves the player back into the layout
        // when it is full screen, then lets the dialog dismiss itself.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * The toolbar arrow toggles the start drawer instead of leaving the screen.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

    private void getIntentValues() {
        // getExtras returns null when the intent has no extras, so this screen must be launched
        // with them; a key that is absent yields a null string.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketURL = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");

    }

    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle draws no hamburger icon; it is used only for its
        // drawer callbacks.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TransportLiveViewActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content along with the drawer; for example, a 300 px wide drawer at
                // offset 0.5 shifts the content to x = 150.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost invisible, so the map stays visible
        // while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        // Parses the home menu JSON saved in preferences; the logo, menu items and the forwarded
        // socketUrl all come from its res_data.
        HomeStatusList homeStatisList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        String schoolImagePath = homeStatisList.getRes_data().getSch_logo();
        schoolImageIV.setImageUrl(schoolImagePath, false);

        TextView SchoolNameText = (TextView) findViewById(R.id.school_name_BarTitle);
        SchoolNameText.setText(schoolName);
        ArrayList<HomeStatusListData> homeStatusListDataList = homeStatisList.getRes_data().getMenu_list();
        setupHomeStatusListViews(homeStatusListDataList);
        socketUrl = homeStatisList.getRes_data().getSocket_url();

    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataList) {
        // The adapter is given schoolId and the map field as they stand.
        adapter = new DrawerListAdapter(this, homeStatusListDataList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the menu code and any values it carries in men_dat before the switch; each
            // variable stays at its initial value unless its code fills it, so for example "FY"
            // and "AS" pass strClassID as null.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menu = homeStatusListData.getMen_code();
            String fee = "";
            String strClassID = null;
            String strSectionId = null;
            String strClassName = null;
            // "FA" carries the fee flag in the first men_dat value; "LC" carries class id then
            // section id, and "LB" and "EV" carry a class name.
            if (menu.equals("FA")) {
                fee = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (menu.equals("LC")) {
                strClassID = homeStatusListData.getMen_dat().get(0).getData_value();
                strSectionId = homeStatusListData.getMen_dat().get(1).getData_value();
            }

            if (menu.equals("LB")) {
                strClassName = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if (menu.equals("EV")) {
                strClassName = homeStatusListData.getMen_dat().get(0).getData_value();

            }

            // Each known code starts its screen and then finishes this one; "SL" only finishes,
            // and a code with no case does nothing.
            switch (menu) {
                case "NT":
                    Navigator.startNotificationActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;

                case "FA":
                    // The stored fee flag is only written when it currently reads "0".
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee);
                    }
                    Navigator.startFeeActivity(TransportLiveViewActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(TransportLiveViewActivity.this, schoolId, strClassID);
                    finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;

                case "CY":
                    Navigator.startAgg_DairyClass(TransportLiveViewActivity.this, schoolId, strClassName);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(TransportLiveViewActivity.this, schoolId, strClassID);
                    finish();
                    break;


                case "CD":
                    Navigator.startContactDirectoryActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TI":
                    Navigator.startFinancialActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(TransportLiveViewActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(TransportLiveViewActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(TransportLiveViewActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(TransportLiveViewActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(TransportLiveViewActivity.this, schoolId, schoolName, startMonth, strClassID, strSectionId);
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(TransportLiveViewActivity.this, schoolId, strClassName);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
            }

        }
    };

    /**
     * Also looks up the drawer, its list and the content frame, which setUpSlideMenu and
     * setUpLeftMenu need, so it must run before them.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        textView.setText(getResources().getString(R.string.transport_live));
    }

    private void initviews() {
        // getMapAsync reports back through onMapReady on the main thread; helper is created just
        // after the request.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap);
        supportMapFragment.getMapAsync(this);
        helper = new TransportLiveViewActivityHelper(this);
    }

    /**
     * Opens trip history with the school coordinates, which stay empty strings until live data has
     * arrived.
     */
    public void showHistoryView(View view) {
        Intent intent = new Intent(this, TransportTripDataActivitity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("sch_lat", sch_lat);
        intent.putExtra("sch_lng", sch_lng);
        startActivity(intent);
    }

    /**
     * Opens alert settings for this school with its id and name.
     */
    public void showAlertView(View view) {
        Intent intent = new Intent(this, TransportAlertSettings.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        startActivity(intent);
    }

    /**
     * Opens the camera screen for this school; the View parameter lets this and the two methods
     * above serve as click handlers.
     */
    public void showLivecameraView(View view) {
        Intent intent = new Intent(this, TransportCameraView.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        startActivity(intent);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // When offline, the map is never stored and no data is requested, so setLiveTransData must
        // not be reached in that case.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getLiveTrackData();
            this.googleMap = googleMap;
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }


    /**
     * Builds the whole map from one data bean: a marker per vehicle, then the school marker under
     * key "S", then fits the camera around them and subscribes to live updates.
     */
    public void setLiveTransData(TransLiveViewDataBean transLiveViewDataBean) {
        TransLiveViewSchoolData transLiveViewSchoolData = transLiveViewDataBean.getSchool_location();
        transLiveViewVechLists = transLiveViewDataBean.getVech_list();
        TransLiveViewInfoData transLiveViewInfoData = transLiveViewDataBean.getInfo_win();
        // A fresh list each time, so bounds only cover markers added by this call.
        markers = new ArrayList<>();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        for (int i = 0; i < transLiveViewVechLists.size(); i++) {

            String vech_lat = transLiveViewVechLists.get(i).getLat();
            String vech_lang = transLiveViewVechLists.get(i).getLng();
            String vehicle_no = transLiveViewVechLists.get(i).getVehicle_id();
            String vech_no = transLiveViewVechLists.get(i).getVno();
            String vech_upd_txt = transLiveViewVechLists.get(i).getUpd_tim();
            vech_id = transLiveViewVechLists.get(i).getVehicle_id();
            String vech_addr = transLiveViewVechLists.get(i).getLoc_addr();
            String vech_status = transLiveViewVechLists.get(i).getRoute_sta();
            // Double.valueOf throws NumberFormatException if a coordinate string is not a number,
            // which stops the whole plot.
            double latitude = Double.valueOf(vech_lat);
            double longitude = Double.valueOf(vech_lang);
            LatLng markerjob = new LatLng(latitude, longitude);
            Log.d("Latitude & Longitude : ", latitude + "," + longitude);
            HashMap<String, Object> extractedMarkerInfo = new HashMap<>();
            extractedMarkerInfo.put("full_name", vech_no + " (" + vech_upd_txt + ") ");
            extraMarkerInfo.put(vech_no, extractedMarkerInfo);
            // The index i lets add copy this vehicle's camera fields into allMarkersMap.
            add(vehicle_no, markerjob, vech_no, vech_addr, vech_status, i);
        }
        sch_lat = transLiveViewSchoolData.getLat();
        sch_lng = transLiveViewSchoolData.getLng();
        String busstopname = transLiveViewSchoolData.getSch_name();
        double latitudeBus = Double.valueOf(sch_lat);
        double longitudeBus = Double.valueOf(sch_lng);
        LatLng markerBus = new LatLng(latitudeBus, longitudeBus);
        latLngPosition=new LatLng(latitudeBus,longitudeBus);
        // The school goes in with status "N" and index 0; add ignores the index for key "S".
        add("S", markerBus, busstopname, "", "N", 0);

        // A stat of "E" replaces the popup text with the server message, since add's last
        // showPopupMessage call used the school name.
        if (transLiveViewInfoData.getStat().equals("E")) {
            showPopupMessage(transLiveViewInfoData.getMsg(), "");
        }
        // Called on the main thread, add's runOnUiThread runs at once, so markers already holds
        // every marker here; the school marker keeps the builder from being empty.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        // Fits all markers with 150 px of padding; the move places the camera at once and the
        // animation then runs to the same target.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
        googleMap.moveCamera(cu);
        googleMap.animateCamera(cu);
        googleMap.setOnMarkerClickListener(
                new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // Returning false keeps the map's default click behavior of centering the
                        // marker and opening its info window.
                        return false;
                    }
                });

        try
        {
            // A new socket is built from the intent URL; a bad URL keeps whatever socket onCreate
            // made.
            mSocket = IO.socket(socketURL);
        }
        catch (URISyntaxException e)
        {

        }
        // Only the first vehicle's node key is subscribed, and with no vehicles the socket never
        // connects.
        if(transLiveViewVechLists.size()>0) {
            mSocket.on(transLiveViewVechLists.get(0).getNode_key(), onNewMessage);
            mSocket.connect();
        }

    }

    Emitter.Listener onNewMessage = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            // Socket.IO calls listeners off the main thread, so the map work is posted to the UI
            // thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.e("GPSNode", args[0].toString());

                    String vech_lat = "";
                    String vech_lang = "";
                    String vno = "";
                    String last_datetime = "";
                    String loc_addr = "";
                    String stats = "N";

                    try
                    {
                        // The payload is a JSON string whose first key is the vehicle node,
                        // mapping to an object with lat, lng, vno, last_datetime, loc_addr and
                        // stats. If lat is missing or null the fields stay empty, stats stays "N"
                        // and the position becomes (-1, -1).
                        JSONObject jsonObject = new JSONObject((String) args[0]);
                        String vechicle_node =  String.valueOf(jsonObject.keys().next());
                        JSONObject jsonObject_2 = jsonObject.getJSONObject(vechicle_node);
                        double elat = -1;
                        double elng = -1;
                        if(jsonObject_2.has(LAT) && !jsonObject_2.isNull(LAT))
                        {
                            vech_lat = jsonObject_2.getString(LAT);
                            vech_lang = jsonObject_2.getString(LNG);
                            vno = jsonObject_2.getString("vno").toString();
                            last_datetime = jsonObject_2.getString("last_datetime").toString();
                            loc_addr = jsonObject_2.getString("loc_addr").toString();
                            stats = jsonObject_2.getString("stats").toString();

                            elat = Double.valueOf(vech_lat);
                            elng = Double.valueOf(vech_lang);

                        }



                        LatLng pos = new LatLng(elat, elng);

                        // Position updates are ignored while an info window has paused them
                        if(isStopEmitter.equals("N")) {
                            // Replaces the mMarkers entry for this node key and redraws; while
                            // isStopEmitter is "Y" the update is dropped, not queued.
                            remove(vechicle_node,pos, vno, loc_addr, stats);
                            Log.e("remove", vechicle_node);
                        }


                    }
                    catch (JSONException e)
                    {
                        // A malformed payload, or a missing lng, vno or other field after lat, is
                        // logged and the update skipped.
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Picks the icon from the key and status ("S" school icon, status "Y" green bus, otherwise
     * bus), records the options and camera data, resets the map's info-window handlers, and adds
     * the marker.
     */
    private void add(String value, LatLng latLng, String s, String address, String status, int i) {
        MarkerOptions marker;

        if (value.equals("S")) {

            marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));

        }
        else
        {
            if(status.equals("Y"))
            {
                marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }
            else
            {
                marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }
        }

        // Default camera data used for the school; its status "S" matches neither "Y" nor "N", so
        // the school gets the stop layout.
        MyCustData item = new MyCustData();
        item.setLive_cam_sta("S");
        item.setLive_cam_thumb("");
        item.setLive_cam_url("");



        // Called on every add, so after a full plot the popup shows the last marker added, which
        // is the school.
        showPopupMessage(s,address);

        // Both map listeners are replaced on each add with equal behavior, so the last one set is
        // what stays.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // allMarkersMap is keyed by marker title; a title that is not a key there opens
                // nothing.
                if (allMarkersMap.get(marker.getTitle()) != null && "Y".equals(allMarkersMap.get(marker.getTitle()).getLive_cam_sta())) {
                    setUpCamView( allMarkersMap.get(marker.getTitle()).getLive_cam_url());
                }
            }
        });



        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker arg0) {

                // Pause live position updates for ten seconds while the info window is shown
                new CountDownTimer(10000, 100)
                {
                    public void onTick(long millisUntilFinished)
                    {
                        isStopEmitter = "Y";
                    }
                    public void onFinish()
                    {
                        isStopEmitter = "N";
                    }
                }.start();

                View infoWindowsView = null;

                // Status "Y" uses the camera layout with a thumbnail; "N" uses the plain layout
                // with the thumbnail; anything else, including the school, uses the stop layout
                // filled from title and snippet.
                if (allMarkersMap.get(arg0.getTitle()) != null && "Y".equals(allMarkersMap.get(arg0.getTitle()).getLive_cam_sta())) {

                    infoWindowsView = getLayoutInflater().inflate(R.layout.info_window_cam_view_layout, null);
                    ImageView profileImage = (ImageView) infoWindowsView.findViewById(R.id.stu_cir_profile_img);
                    Picasso.with(TransportLiveViewActivity.this).load(allMarkersMap.get(arg0.getTitle()).getLive_cam_thumb()).into(profileImage);
                }
                else if (allMarkersMap.get(arg0.getTitle()) != null && "N".equals(allMarkersMap.get(arg0.getTitle()).getLive_cam_sta())) {

                    infoWindowsView = getLayoutInflater().inflate(R.layout.info_window_layout, null);
                    ImageView profileImage = (ImageView) infoWindowsView.findViewById(R.id.stu_cir_profile_img);
                    Picasso.with(TransportLiveViewActivity.this).load(allMarkersMap.get(arg0.getTitle()).getLive_cam_thumb()).into(profileImage);
                }
                else
                {
                    infoWindowsView = getLayoutInflater().inflate(R.layout.info_window_layout_stop, null);

                    LatLng latLng1 = arg0.getPosition();

                    TextView v_no = (TextView) infoWindowsView.findViewById(R.id.v_no);
                    TextView upd_time = (TextView) infoWindowsView.findViewById(R.id.upd_time);

                    String vno = arg0.getTitle();
                    v_no.setText(vno);
                    String vupd_time = arg0.getSnippet();
                    upd_time.setText(vupd_time);

                }
                // A vehicle title shows the stored "vno (upd_tim) " label; other titles, such as
                // the school, show the raw title.
                if (extraMarkerInfo.get(arg0.getTitle()) != null) {
                    HashMap markerInfo = extraMarkerInfo.get(arg0.getTitle());
                    showPopupMessage((String) markerInfo.get("full_name"), arg0.getSnippet());
                } else {
                    showPopupMessage(arg0.getTitle(), arg0.getSnippet());
                }
                return infoWindowsView;
            }

            @Override
            public View getInfoContents(Marker arg0) {
                // getInfoWindow always returns a view, so the map never needs these contents.
                return null;

            }
        });
        // An existing entry under the same key is replaced, so a repeated vehicle id keeps only
        // its last options.
        mMarkers.put(value, marker);
        if (value.equals("S")) {
            allMarkersMap.put(s, item);

        } else {
            MyCustData item2 = new MyCustData();
            // Camera fields come from transLiveViewVechLists at index i, so that list must already
            // hold the data for this vehicle.
            item2.setLive_cam_sta(transLiveViewVechLists.get(i).getLive_cam_sta());
            item2.setLive_cam_thumb(transLiveViewVechLists.get(i).getLive_cam_thumb());
            item2.setLive_cam_url(transLiveViewVechLists.get(i).getLive_cam_url());

            allMarkersMap.put(s, item2);
        }

        final MarkerOptions markerOption = marker;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker newMarker = googleMap.addMarker(markerOption);
                markers.add(newMarker);
            }
        });

    }

    private void showPopupMessage(String title, String address) {
        veh_upt.setText(title);
        veh_location.setText(address);

    }


    /**
     * Rebuilds the map after one update: the entry under value is swapped for new options and
     * every marker is cleared and re-added. For example, with three entries and one update, all
     * three are removed and three are added back, one at its new place.
     */
    public void remove(String value, LatLng latLng, String s, String address, String status) {
        mMarkers.remove(value);
        Log.e("value", value);
        MarkerOptions marker;

        if (value.equals("S")) {
            // Key "S" gets the bus stop icon here, while add gives it the school icon.
            marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
        }
        else {


            if(status.equals("Y"))
            {
                marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }
            else
            {
                marker = new MarkerOptions().position(latLng).title(s).snippet(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }


        }


        // clear removes every marker, not only the updated one, which is why all of mMarkers is
        // re-added below.
        googleMap.clear();
        markers.clear();
        mMarkers.put(value, marker);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MarkerOptions marker : mMarkers.values()) {
                    Marker newMarker = googleMap.addMarker(marker);
                    markers.add(newMarker);
                }
            }
        });


    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only the socket held in mSocket is disconnected.
        mSocket.disconnect();
    }


    private void OnClickListenerImp() {

        // The floating button asks the helper for the vehicle route list, showing a progress
        // dialog first, or an error dialog when offline.
        FloatingActionButton addVirtualbtnawesome = (FloatingActionButton) findViewById(R.id.addvirbtn);
        addVirtualbtnawesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(TransportLiveViewActivity.this)) {
                    Utils.showProgressDialog(TransportLiveViewActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.getLiveVehicleList();

                } else {
                    Utils.showAlertDialog(TransportLiveViewActivity.this, "Error", "The internet connection appears to be offline");
                }

            }
        });
    }

    public void setFargementVehicleList(ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData) {
        // Keeps the list reference; this method does not copy it.
        this.liveVehicleRouteListData = liveVehicleRouteListData;

    }

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Fits the camera to the vehicle whose id matches, and refreshes the stored label of every
     * vehicle on the way. Markers are matched by title against the vehicle number; if none carries
     * it, build() has no points and throws IllegalStateException.
     */
    public void zoomLiveVech(String vehicle_id, LatLng latLng) {
        for (int i = 0; i < transLiveViewVechLists.size(); i++) {
            String vech_veh_id = transLiveViewVechLists.get(i).getVehicle_id();

            HashMap<String, Object> extractedMarkerInfo = new HashMap<>();
            extractedMarkerInfo.put("full_name", transLiveViewVechLists.get(i).getVno() + " (" + transLiveViewVechLists.get(i).getUpd_tim() + ") ");
            extraMarkerInfo.put(transLiveViewVechLists.get(i).getVno(), extractedMarkerInfo);

            if (vehicle_id.equals(vech_veh_id)) {

                String vech_addr = transLiveViewVechLists.get(i).getLoc_addr();

                String strMarkerTittle = transLiveViewVechLists.get(i).getVno();
                showPopupMessage(strMarkerTittle + " (" + transLiveViewVechLists.get(i).getUpd_tim() + ") ", vech_addr);
                String vech_lat = transLiveViewVechLists.get(i).getLat();
                String vech_lang = transLiveViewVechLists.get(i).getLng();
                double latitude = Double.valueOf(vech_lat);
                double longitude = Double.valueOf(vech_lang);
                LatLng markerjob = new LatLng(latitude, longitude);


                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker : markers) {

                    if (strMarkerTittle.equals(marker.getTitle()))
                        builder.include(marker.getPosition());
                }
                LatLngBounds bounds = builder.build();
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
                googleMap.moveCamera(cu);
                googleMap.animateCamera(cu);
            }
        }
    }

    void setUpCamView(String url) {
        // Opens the camera URL in a Custom Tab whose URL bar hides on scroll.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }





    private void openlayout() {
        // Chooses the player size in pixels by screen density. At or above X_HIGH_LEVEL it is 950
        // by 500. Strictly between the two levels, a density up to 2.0 gets 700 by 400 and a
        // higher one gets 950 by 500. At or below HIGH_LEVEL it is 450 by 300.
        float density = Utils.getScreenDensity(TransportLiveViewActivity.this);

        if (density >= ViewConstants.X_HIGH_LEVEL) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(950, 500);
            mvideoDragLayout.setLayoutParams(params);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {

            if (density <= 2.0f) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(700, 400);
                mvideoDragLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(950, 500);
                mvideoDragLayout.setLayoutParams(params);
            }

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(450, 300);
            mvideoDragLayout.setLayoutParams(params);
        }
    }

    /**
     * The player is detached from its parent first because a view can have only one parent, and
     * adding it to the dialog otherwise throws. The close button and text row are hidden while it
     * is full screen.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();

        PlaybackControlView videoController = (PlaybackControlView)simpleExoPlayerView.findViewById(R.id.exo_controller);

        ImageView vidCloseButton = (ImageView) videoController.findViewById(R.id.vidClose);
        vidCloseButton.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout = (LinearLayout)videoController.findViewById(R.id.text_view);
        linearLayout.setVisibility(View.INVISIBLE);


    }

    /**
     * Undoes openFullscreenDialog: it puts the player back under R.id.root, resizes it by density,
     * locks sensor portrait, and shows the close button and text row again.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);

        ((RelativeLayout) findViewById(R.id.root)).addView(simpleExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_expand);
        openlayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        PlaybackControlView videoController = (PlaybackControlView)simpleExoPlayerView.findViewById(R.id.exo_controller);

        ImageView vidCloseButton = (ImageView) videoController.findViewById(R.id.vidClose);
        vidCloseButton.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout)videoController.findViewById(R.id.text_view);
        linearLayout.setVisibility(View.VISIBLE);
    }

}
