/*
 * Shows the school strength screen. On creation it reads the school id, name, start month, list
 * flag and socket URL from the launching intent, sets up the toolbar and a left slide-out drawer,
 * and, when the network is available, asks SchoolStrengthActivityHelper for the strength data
 * behind a progress dialog. The drawer entries come from the home-menu JSON saved in
 * NeverSkipSchoolPreferences, which also replaces the school name and socket URL taken from the
 * intent. Tapping an entry maps its men_code to a Navigator call that opens the matching screen
 * and then finishes this activity. The toolbar arrow opens and closes the drawer rather than going
 * back.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.pelnetra.helpers.SchoolStrengthActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SchoolStrengthActivity extends AppCompatActivity{

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    private TextView mTitle;

    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private MenorImageView schoolImageIV;
    private FrameLayout mContentFrameLayout;

    /**
     * schoolName starts from the intent and is overwritten by the saved menu's school name in
     * setUpLeftMenu; startMonth and showSchListFlag are only passed on to other screens.
     */
    private String schoolName, startMonth, showSchListFlag;

    public HashMap<String, Integer> map;

    private SchoolStrengthActivityHelper helper;

    /**
     * schoolId comes from the intent and is handed to the adapter and to the Navigator calls;
     * socketUrl is first read from the intent and then replaced by the saved menu's value in
     * setUpLeftMenu.
     */
    public String schoolId, socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_school_strength);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initListView();
        clickListeners();
        initHelper();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    /**
     * Only looks up views; the adapter is attached later in setupHomeStatusListViews.
     */
    private void initListView() {
        this.schoolImageIV = findViewById(R.id.schoolImageIV);
        this.mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        this.mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        this.mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpSlideMenu(){
        // The toggle is used here as a drawer listener: it is added with addDrawerListener and its
        // open, close and slide hooks are overridden below.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle( this /* host Activity */,
                this.mSlideMenuDrawerLayout /* DrawerLayout object */,
                null,
                R.string.drawer_open /* "open drawer" description */,
                R.string.drawer_close /* "close drawer" description */ ){

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard each time the drawer finishes opening.
                Utils.hideKeyboard(SchoolStrengthActivity.this);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content frame right by the visible part of the drawer: a 300 px wide
                // drawer at slideOffset 0.5 moves the content to x = 150, and at offset 0 it
                // returns to 0, so the content slides along with the drawer instead of being
                // covered.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                SchoolStrengthActivity.this.mContentFrameLayout.setX(moveFactor);
            }

        };
        this.mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // The screen starts with the drawer closed.
        this.mSlideMenuDrawerLayout.closeDrawer(Gravity.START);

        // An alpha of 1 out of 255 makes the scrim behind the open drawer almost fully
        // transparent, so the shifted content is not dimmed.
        this.mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        // Rebuilds the menu from the home-menu JSON saved in preferences; that string is expected
        // to parse into a HomeStatusList with res_data set, since every value below is read from
        // it.
        HomeStatusList loadedData = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        SchoolStrengthActivity.this.schoolImageIV.setImageUrl(loadedData.getRes_data().getSch_logo(),false);
        // Replaces the school name from the intent, so later Navigator calls pass the saved menu's
        // name.
        schoolName = loadedData.getRes_data().getSch_name();
        TextView schoolNameTView = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTView.setText(schoolName);
        setupHomeStatusListViews(loadedData.getRes_data().getMenu_list());
        // Overrides the intent's socket URL before any drawer item can be tapped, so the TP entry
        // gets this value.
        socketUrl = loadedData.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> responseData) {
        // The same list supplies the HomeStatusListData items that the click listener reads back
        // by position.
        this.adapter = new DrawerListAdapter(this, responseData, this.map, this.schoolId);
        this.mDrawerListListView.setAdapter(this.adapter);
        this.mDrawerListListView.setOnItemClickListener(this.onParentItemClickListener);
    }

    /**
     * Each drawer tap reads the tapped item's men_code, pulls any extra values that code needs
     * from its men_dat list, then opens the matching screen and finishes this activity so it is
     * not left under the new one.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // getItemAtPosition returns the adapter's item, which must be a HomeStatusListData or
            // the cast fails.
            HomeStatusListData homeStatusListData = (HomeStatusListData) (SchoolStrengthActivity.this.mDrawerListListView.getItemAtPosition(position));
            String getMen_code = homeStatusListData.getMen_code();
            String feeFlagStatus = "";
            boolean isSubAdmin = false;
            // isSubAdmin is reused as a scratch flag for each code test below. For FA the first
            // men_dat value is taken as the fee flag, so the list must hold at least one entry or
            // get(0) throws.
            isSubAdmin = getMen_code.equals("FA") ? true : false;
            if (isSubAdmin) {
                feeFlagStatus = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            String class_id = null;
            String section_id = null;
            // For LC the first two men_dat values become class_id and section_id, so an LC item
            // needs two entries; for example, values 7 and B are passed to startLiveclassActivity
            // as class 7, section B.
            isSubAdmin = getMen_code.equals("LC") ? true : false;
            if (isSubAdmin) {
                class_id = homeStatusListData.getMen_dat().get(0).getData_value();
                section_id = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            // session_date is filled only for LB and EV; for CY, AS and FY the switch passes it
            // along as null.
            String session_date = null;
            isSubAdmin = getMen_code.equals("LB") ? true : false;
            if (isSubAdmin)
                session_date = homeStatusListData.getMen_dat().get(0).getData_value();
            isSubAdmin = getMen_code.equals("EV") ? true : false;
            if (isSubAdmin)
                session_date = homeStatusListData.getMen_dat().get(0).getData_value();
            // A code that matches no case does nothing, leaving this screen and its drawer open.
            switch (homeStatusListData.getMen_code()) {
                case "DR"://Document Code
                    Navigator.startDocumentActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "TT"://Time Table code
                    Navigator.startTimetableActivity(SchoolStrengthActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "CY"://class_diary
                    Navigator.startAgg_DairyClass(SchoolStrengthActivity.this, schoolId, session_date);
                    finish();
                    break;
                case "CR"://class_room_notice/Circular
                    Navigator.startClassRoomNoticesActivity(SchoolStrengthActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CD"://Contact Directory
                    Navigator.startContactDirectoryActivity(SchoolStrengthActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FA"://Fee Activity
                    // The stored fee flag is replaced only while it is "0"; any other stored value
                    // is kept and the item's value is ignored.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlagStatus);
                    Navigator.startFeeActivity(SchoolStrengthActivity.this, schoolId, schoolName, showSchListFlag);

                    finish();
                    break;
                case "AT"://Attendance
                    Navigator.startAttendanceActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "CL"://calendar_functionality
                    Navigator.startCalendarActivity(SchoolStrengthActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "DN"://Daily Notice
                    Navigator.startDailyNoticesActivity(SchoolStrengthActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB"://feeback
                    Navigator.startFeedbackActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "NT"://Notification
                    Navigator.startNotificationActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "LN"://Lounge
                    Navigator.startLoungeActivity(SchoolStrengthActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "SR"://Staff Room
                    Navigator.startStaffroomActivity(SchoolStrengthActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TP"://Transport
                    Navigator.startTransportActivity(SchoolStrengthActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "SS"://school_strength
                    // SS reopens this same activity for the current school and finishes this
                    // instance, so the new one reads its intent, rebuilds the drawer and fetches
                    // the data again.
                    Navigator.startSchoolStrengthActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(SchoolStrengthActivity.this, schoolId, schoolName, startMonth, class_id, section_id);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(SchoolStrengthActivity.this, schoolId, session_date);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(SchoolStrengthActivity.this, schoolId, session_date);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(SchoolStrengthActivity.this, schoolId, session_date);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(SchoolStrengthActivity.this, schoolId, session_date);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(SchoolStrengthActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    // SL only closes this screen without opening another.
                    SchoolStrengthActivity.this.finish();
                    break;

            }

        }
    };

    /**
     * Starts loading the strength data only when the network is up; the progress dialog is shown
     * first and is not dismissed here. When offline an error dialog is shown and no request is
     * made.
     */
    private void initHelper() {
        this.helper = new SchoolStrengthActivityHelper(SchoolStrengthActivity.this);
        if (Utils.isNetworkAvailable(SchoolStrengthActivity.this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getSchoolStengthData();

        } else {
            Utils.showAlertDialog(SchoolStrengthActivity.this, "Error", "The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        // getExtras() must be non-null, so the launching intent has to carry extras; a missing key
        // just gives a null string.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hides the default action bar title so the custom TextView inside the toolbar shows the
        // header instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView)toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.schoolstrength_activity_header));

    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // The arrow works as a menu button: it closes the drawer when it is open on the start side
        // and opens it otherwise, rather than leaving the screen.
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
}
