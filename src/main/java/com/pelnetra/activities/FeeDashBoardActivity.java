/*
 * Runs the fee dashboard screen for one school, with three panels that open fee screens and a
 * slide-out drawer menu. onCreate first reads the launch extras, then sets up the toolbar, the
 * back-arrow drawer toggle and the view lookups. It then starts the dashboard fetch through
 * FeeDashBoardActivityHelper and fills the drawer from the home menu JSON cached in preferences.
 * Each panel opens its screen with schoolId. A drawer tap routes on its menu code to a Navigator
 * screen and finishes this activity.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.FeeDashBoardActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeDashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTitle;
    private MenorImageView schoolImageIV;
    /**
     * schoolId comes only from the intent and goes to every screen opened here; socketUrl starts
     * from the intent, but setUpLeftMenu then replaces it with the cached menu's value.
     */
    public String schoolId, socketUrl;
    private String showSchListFlag, startMonth;
    private FeeDashBoardActivityHelper helper;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.graphValueTV)
    TextViewWithFont graphValueTV;
    private String schoolName;
    private RelativeLayout dailyCollectionRl, unpaidRl, feeForcastingRl;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter madapter;
    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    /**
     * Passed as it stands to DrawerListAdapter; nothing in this class puts entries into it.
     */
    public HashMap<String, Integer> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_fee_dash_board);
        // Binding must come before clickListeners and initviews, which use messageBackArrowBtn and
        // graphValueTV.
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // Must run before setUpSlideMenu and setUpLeftMenu, which use the drawer layout, content
        // frame, drawer list and logo view looked up here.
        initviews();
        initHelper();
        setUpSlideMenu();
        // Runs last, so schoolName and socketUrl end up holding the cached menu's values, not the
        // intent's.
        setUpLeftMenu();
    }

    /**
     * Registers this activity as the click listener of all three panels; onClick tells them apart
     * by view id.
     */
    private void initviews() {
        dailyCollectionRl = (RelativeLayout) findViewById(R.id.dailyCollectionRL);
        dailyCollectionRl.setOnClickListener(this);
        unpaidRl = (RelativeLayout) findViewById(R.id.unPaidRL);
        unpaidRl.setOnClickListener(this);
        feeForcastingRl = (RelativeLayout) findViewById(R.id.feeForcastingRL);
        feeForcastingRl.setOnClickListener(this);
        // Keeps the view's current typeface and only adds the italic style.
        graphValueTV.setTypeface(graphValueTV.getTypeface(), Typeface.ITALIC);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
    }

    private void setUpSlideMenu() {
        // The toggle serves only as a drawer listener for the callbacks below; messageBackArrowBtn
        // opens and closes the drawer.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard whenever the drawer finishes opening.
                Utils.hideKeyboard(FeeDashBoardActivity.this);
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
                // For example, a 300 px wide drawer at slideOffset 0.5 moves the content 150 px;
                // at 0 the content returns to x = 0.
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The drawer starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost transparent, so the content is barely
        // dimmed while it slides.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Requires home menu JSON with res_data to be cached in preferences already; it supplies the
     * logo, the bar title and the drawer items.
     */
    private void setUpLeftMenu() {
        final Gson gson = new Gson();
        final HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView schoolNameTextview = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTextview.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusList) {
        // schoolId has to be set already, which getIntentValues does in onCreate.
        madapter = new DrawerListAdapter(this, homeStatusList, map, schoolId);
        mDrawerListListView.setAdapter(madapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * The fetch starts only when a network is available, behind a progress dialog. When offline,
     * an error alert is shown and no request is made.
     */
    private void initHelper() {
        helper = new FeeDashBoardActivityHelper(this);
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, this.getResources().getString(R.string.loading_message));
            helper.getFeeDashBoardData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * The launch intent must carry an extras bundle; any of the three keys that is absent reads as
     * null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the toolbar's own TextView shows the header.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_activity_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * This button toggles the start drawer: it closes the drawer when open and opens it otherwise.
     * It never leaves the activity.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the three panels do nothing.
        switch (view.getId()) {
            case R.id.unPaidRL:
                startUnpaidActivity();
                break;
            case R.id.feeForcastingRL:
                startForcastActivity();
                break;
            case R.id.dailyCollectionRL:
                startDailyCollectionActivity();
                break;
        }
    }

    /**
     * Each fee screen gets only school_id; FeeForcastingActivity, for one, reads it back from its
     * extras.
     */
    private void startDailyCollectionActivity() {
        Intent intent = new Intent();
        intent.setClass(this, FeeDailyCollectionActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    private void startUnpaidActivity() {
        Intent intent = new Intent();
        intent.setClass(this, FeeUnpaidActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    private void startForcastActivity() {
        Intent intent = new Intent();
        intent.setClass(this, FeeForcastingActivity.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    /**
     * Maps the tapped drawer item's men_code to a destination screen. The values some destinations
     * need are read out before the switch.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            String men_code, feeFlagValue = "", data_value = null, noticeSchId = null, noticeMenuValue = null;
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            men_code = homeStatusListData.getMen_code();

            // FA and LB use the first men_dat entry. LC uses the first two, so an LC item needs at
            // least two entries.
            if (men_code.equals("FA"))
                feeFlagValue = homeStatusListData.getMen_dat().get(0).getData_value();

            if (men_code.equals("LC")) {
                data_value = homeStatusListData.getMen_dat().get(0).getData_value();
                noticeSchId = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            if (men_code.equals("LB"))
                noticeMenuValue = homeStatusListData.getMen_dat().get(0).getData_value();

            // EV, like LB, fills noticeMenuValue from the first men_dat entry.
            if (men_code.equals("EV"))
                noticeMenuValue = homeStatusListData.getMen_dat().get(0).getData_value();


            // Every listed code other than SL opens a screen through Navigator and then finishes
            // this activity. SL only finishes it, and codes not listed do nothing.
            switch (men_code) {
                case "AD":
                    Navigator.startAdmissionActivity(FeeDashBoardActivity.this, schoolId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(FeeDashBoardActivity.this, schoolId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(FeeDashBoardActivity.this, schoolId, schoolName);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(FeeDashBoardActivity.this, schoolId, schoolName);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(FeeDashBoardActivity.this, schoolId, schoolName, startMonth);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(FeeDashBoardActivity.this, schoolId, schoolName);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(FeeDashBoardActivity.this, schoolId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(FeeDashBoardActivity.this, schoolId, noticeMenuValue);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "FA":
                    // The flag is written only while the stored status is "0". With a stored "0"
                    // and a menu value "1" the store becomes "1"; a stored "1" is left as it is.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlagValue);
                    Navigator.startFeeActivity(FeeDashBoardActivity.this, schoolId, schoolName, showSchListFlag);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(FeeDashBoardActivity.this, schoolId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(FeeDashBoardActivity.this, schoolId, data_value);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(FeeDashBoardActivity.this, schoolId, noticeMenuValue);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(FeeDashBoardActivity.this, schoolId, schoolName, startMonth, data_value, noticeSchId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(FeeDashBoardActivity.this, schoolId, schoolName);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "SL":
                    FeeDashBoardActivity.this.finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(FeeDashBoardActivity.this, schoolId, schoolName, startMonth);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(FeeDashBoardActivity.this, schoolId);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "TP":
                    // socketUrl here is the cached menu's value set in setUpLeftMenu.
                    Navigator.startTransportActivity(FeeDashBoardActivity.this, schoolId, schoolName, socketUrl);
                    FeeDashBoardActivity.this.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(FeeDashBoardActivity.this, schoolId, schoolName, showSchListFlag);
                    FeeDashBoardActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    };


}
