/*
 * Runs the lounge screen. onCreate reads school details from the launching intent, binds views,
 * wires the toolbar and back arrow, and asks LoungeActivityHelper for lounge data behind a
 * progress dialog, or shows an offline alert instead. It then fills the side drawer from the
 * home-menu JSON stored in NeverSkipSchoolPreferences. Tapping a drawer row switches on its menu
 * code, calls Navigator and finishes this activity. An ExoPlayer instance is built at the end of
 * onCreate and released in onDestroy. The call order in onCreate matters, because later steps use
 * views and fields set by earlier ones.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.adapter.ViewPagerAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.LoungeActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoungeActivity extends AppCompatActivity  {

    private ListView mDrawerListListView;
    private ViewPager mViewPager;
    private Button indicaterOne, indicaterTwo, indicaterThree;
    private ViewPagerAdapter adapter;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    /**
     * ButterKnife.bind assigns this through LoungeActivity_ViewBinding, so it must stay
     * non-private and stays null until bind runs.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    /**
     * schoolId comes from the "school_id" extra and is passed to every Navigator call. socketUrl
     * starts as the "socket_url" extra, but setUpLeftMenu overwrites it with the stored menu's
     * value.
     */
    public String schoolId, socketUrl;
    /**
     * Passed as is to DrawerListAdapter together with schoolId.
     */
    public HashMap<String, Integer> map;
    LoungeActivityHelper helper;
    private MenorImageView schoolImageIV;
    private String schoolName, startMonth, showSchListFlag;
    private DrawerListAdapter madapter;
    /**
     * Created at the end of onCreate; onDestroy releases it and sets it back to null.
     */
    public SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_lounge);
        // Must run before clickListeners, because backArrowPressed dereferences
        // messageBackArrowBtn.
        ButterKnife.bind(this);
        // Runs before setUpLeftMenu, so the school name and socket URL from the stored menu
        // replace the intent's values.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        // Must exist before loadLoungeData, which calls helper.requestLoungListData.
        helper = new LoungeActivityHelper(this);
        loadLoungeData();
        setFeedbackView();
        setUpSlideMenu();
        // Needs schoolImageIV and mDrawerListListView, which initViews looked up.
        setUpLeftMenu();
        // Builds the player with adaptive track selection driven by a bandwidth meter, plus the
        // default load control.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        helper = new LoungeActivityHelper(this);
    }

    /**
     * Caches the views that setUpSlideMenu and setUpLeftMenu use, so it must run before both.
     */
    private void initViews() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpSlideMenu() {

        ActionBarDrawerToggle notificationDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard each time the drawer opens, so it does not cover the
                // menu.
                Utils.hideKeyboard(LoungeActivity.this);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shift the content along with the drawer
                float moveFactor = (drawerView.getWidth() * slideOffset);
                // For example, a 300px-wide drawer at slideOffset 0.5 moves the content to x =
                // 150; a closed drawer (offset 0) returns it to x = 0.
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(notificationDrawerToggle);
        // The screen always starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the shifted
        // content stays visible beside the drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    /**
     * Requires the preferences to hold home-menu JSON. Gson returns null for a null string, and
     * the next line would then throw a NullPointerException.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // This value is what the "TP" menu entry hands to the transport screen.
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    /**
     * The click listener reads rows back through getItemAtPosition, so the adapter's items must be
     * HomeStatusListData.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> HomeStatusListDataArrayList) {
        madapter = new DrawerListAdapter(this, HomeStatusListDataArrayList, map, schoolId);
        mDrawerListListView.setAdapter(madapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This cast depends on the adapter built in setupHomeStatusListViews.
            HomeStatusListData dataInfo = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menCode = dataInfo.getMen_code();
            String value = "";
            String value1 = null;
            String value2 = null;
            String contentLibValue = null;
            String evalClass = null;
            // Pulls men_dat values out before the switch, only for the codes that need them. FA,
            // LB and EV read index 0, and LC reads indexes 0 and 1, so an LC row needs at least
            // two entries. The list is not touched for any other code.
            if (menCode.equals("FA")) {
                value = dataInfo.getMen_dat().get(0).getData_value();
            }

            if (menCode.equals("LC")) {
                value1 = dataInfo.getMen_dat().get(0).getData_value();
                value2 = dataInfo.getMen_dat().get(1).getData_value();
            }

            if (menCode.equals("LB")) {
                contentLibValue = dataInfo.getMen_dat().get(0).getData_value();
            }
            if (menCode.equals("EV")) {
                evalClass = dataInfo.getMen_dat().get(0).getData_value();
            }
            // Each known code launches its screen and then finishes this activity. An unmatched
            // code does nothing, and the lounge stays open. For example, an "LC" row with data
            // values a and b calls startLiveclassActivity(..., startMonth, a, b).
            switch (menCode) {
                case "AD":
                    Navigator.startAdmissionActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "LN":
                    // Starts a fresh lounge screen and finishes this one, which reloads the data.
                    Navigator.startLoungeActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(LoungeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(LoungeActivity.this, schoolId, value1);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    // Only closes this activity and returns to whatever screen is beneath it.
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(LoungeActivity.this, schoolId, schoolName, startMonth, value1, value2);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(LoungeActivity.this, schoolId, contentLibValue);
                    finish();
                    break;
                case "FA":
                    // Copies the row's value into the stored flag only while that flag is "0". For
                    // example, a stored "0" and a row value "1" leave "1" stored; a stored "1" is
                    // kept unchanged.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(value);
                    }
                    Navigator.startFeeActivity(LoungeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(LoungeActivity.this, schoolId, evalClass);
                    finish();
                    break;
            }

        }

    };

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy frees the player's resources. Setting the field to null
        // keeps any later code from using the released instance.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void loadLoungeData() {

        // When offline, only the alert is shown and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLoungListData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * The launching intent must carry an extras bundle, or getExtras() returns null and these
     * calls throw. A missing key yields a null string.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Here the back arrow opens and closes the drawer instead of leaving the screen.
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

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null.
        // The built-in title is hidden in favour of the toolbar's own TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tName = toolbar.findViewById(R.id.messageListToolBarTitle);
        tName.setText(getResources().getString(R.string.lounge));
    }

    private void setFeedbackView() {
    }
}
