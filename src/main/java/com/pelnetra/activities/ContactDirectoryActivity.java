/*
 * Shows a school's contact directory screen with a slide-out navigation drawer. onCreate reads the
 * school details from the launching intent and builds the toolbar and views. When the network is
 * up, it asks ContactDirectoryHelper for the directory data, and it fills the drawer from the home
 * menu JSON held in NeverSkipSchoolPreferences. Tapping a drawer entry maps its menu code to a
 * Navigator call that opens another screen and finishes this one. The back arrow in the toolbar
 * opens or closes the drawer rather than leaving the screen.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelnetra.helpers.ContactDirectoryHelper;
import com.pelnetra.helpers.FeedbackHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.contact.ContactDirectoryListData;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactDirectoryActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call and any use must come
     * after it.
     */
    @BindView(R.id.messageBackArrowBtn)ImageView messageBackArrowBtn;

    private ContactDirectoryHelper helper;
    public ListView contactListView;
    public LinearLayout noInformation;
    private MenorImageView schoolImageIV;
    private String schoolName;
    private DrawerListAdapter adapter;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public HashMap<String, Integer> map;
    public String schoolId;
    /**
     * Set first from the intent, then replaced by the socket URL in the stored home menu once
     * setUpLeftMenu runs; the TP entry passes whichever value is current.
     */
    public String socketUrl;
    /**
     * startMonth and showSchListFlag come only from the intent and are handed on unchanged to the
     * screens opened from the drawer.
     */
    private String startMonth;
    private String showSchListFlag;
    public ArrayList<ContactDirectoryListData> contactDirectoryListDataArrayList;

    /**
     * The order matters: binding must precede clickListeners, which attaches a listener to the
     * bound arrow. Intent values must be read before setUpListView and setUpLeftMenu use schoolId
     * and schoolName. initViews must run before the later steps touch the drawer, list and logo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_contact_directory);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        clickListeners();
        setUpListView();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    /**
     * Attaches a drawer listener that hides the soft keyboard on open and slides the content frame
     * along with the drawer.
     */
    private void setUpSlideMenu() {

        mSlideMenuDrawerLayout.addDrawerListener(new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ContactDirectoryActivity.this);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // shift the content along with the opening drawer
                float moveFactor = slideOffset * drawerView.getWidth();
                // slideOffset runs from 0 when closed to 1 when open, so with a 300 px drawer at
                // offset 0.5 the content moves to x = 150, and it returns to 0 when closed.
                mContentFrameLayout.setX(moveFactor);
            }

        });

        // Starts with the drawer shut; with a scrim alpha of 1 out of 255, the content behind the
        // open drawer is barely tinted white.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Parses the home menu JSON saved in preferences into a HomeStatusList and uses its result
     * data for the drawer header logo, the drawer entries and the socket URL; the header name
     * comes from the intent instead.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(),false);
        TextView nameTV = findViewById(R.id.school_name_BarTitle);
        nameTV.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    /**
     * Each drawer row is a HomeStatusListData; the adapter also gets map and schoolId, and row
     * clicks go to onParentItemClickListener.
     */
    private void setupHomeStatusListViews(final ArrayList<HomeStatusListData> homeStatusListData) {
        adapter = new DrawerListAdapter(this, homeStatusListData, map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    /**
     * Routes a drawer tap by the entry's menu code. A null code would throw at equals, and an
     * unlisted code does nothing and leaves this screen open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menCode = homeStatusListData.getMen_code();
            // Extra values are read from the entry's men_dat list only for the codes that use
            // them. Each of those codes needs the list to hold enough items, one for FA, LB and EV
            // and two for LC, or get throws IndexOutOfBoundsException.
            String feeFlagStatus="";
            if (menCode.equals("FA")){
                feeFlagStatus=homeStatusListData.getMen_dat().get(0).getData_value();
            }


            String classStatus = null;
            String subjectStatus = null;
            if (menCode.equals("LC")){
                classStatus = homeStatusListData.getMen_dat().get(0).getData_value();
                subjectStatus = homeStatusListData.getMen_dat().get(1).getData_value();
            }

            String libraryStatus = null;
            if (menCode.equals("LB")){
                libraryStatus = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            String  evaluationStatus = null;
            if (menCode.equals("EV")){
                evaluationStatus = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            // Every matched case except SL starts the chosen screen with the school details it
            // needs and then finishes this activity, so the new screen replaces this one on the
            // back stack; SL only finishes.
            switch (menCode) {

                case "AT":
                    Navigator.startAttendanceActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(ContactDirectoryActivity.this, schoolId,classStatus);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(ContactDirectoryActivity.this, schoolId, schoolName,showSchListFlag);
                    finish();
                    break;

                case "LC":
                    Navigator.startLiveclassActivity(ContactDirectoryActivity.this, schoolId, schoolName, startMonth,classStatus,subjectStatus);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "DN":
                    Navigator.startDailyNoticesActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "SR":
                    Navigator.startStaffroomActivity(ContactDirectoryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(ContactDirectoryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(ContactDirectoryActivity.this, schoolId,libraryStatus);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CD":
                    // CD opens a fresh contact directory for the same school and closes this one.
                    Navigator.startContactDirectoryActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TI":
                    Navigator.startFinancialActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(ContactDirectoryActivity.this,schoolId,evaluationStatus);
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(ContactDirectoryActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "FA":
                    // The fee flag from the menu is stored only while the saved flag equals "0",
                    // so a flag already set to another value is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlagStatus);
                    }
                    Navigator.startFeeActivity(ContactDirectoryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "SL":
                    finish();
                    break;
            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates the helpers with this activity and looks up the views used by the list, the drawer
     * header and the drawer; must run before setUpListView, setUpSlideMenu and setUpLeftMenu.
     */
    private void initViews(){
        helper = new ContactDirectoryHelper(this);
        new FeedbackHelper(this);
        contactListView = findViewById(R.id.contactListView);
        noInformation = findViewById(R.id.No_information);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * A progress dialog is shown and the directory requested through the helper only when online;
     * offline, an alert is shown and no request is made.
     */
    private void setUpListView(){
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestContactDirectoryData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Assumes the intent carries extras, since a null from getExtras() would throw here; a missing
     * key just leaves its field null.
     */
    private void getIntentValues(){
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");
    }

    /**
     * Hides the default action bar title and writes the contacts label into the toolbar's own
     * title view.
     */
    private void setUpToolbar(){
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.contacts));
    }

    private void clickListeners(){
        backArrowPressed();
    }

    /**
     * The back arrow toggles the start drawer, closing it when open and opening it otherwise, so
     * it never finishes the activity.
     */
    private void backArrowPressed(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                }else{
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

}
