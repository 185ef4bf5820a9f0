/*
 * Shows a school's student list with a search box, and a slide-out drawer leading to the other
 * school screens. onCreate binds the views and builds a ClassRoomStudListActivityHelper around the
 * list and search field. It then reads the school details from the launching intent and asks the
 * helper for the list when a network is available. The drawer is filled from the home-menu JSON
 * kept in NeverSkipSchoolPreferences, and tapping an entry starts the matching screen and finishes
 * this one. The two public request methods open the classroom screen for a student id, or a
 * full-screen image for a URL.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.ClassRoomStudListActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassRoomStudListActivity extends AppCompatActivity {
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.contactLV)
    RecyclerView contactLV;
    @BindView(R.id.contactSearchET)
    EditText contactSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;

    /*  LeftMenu Project View*/
    private DrawerListAdapter adapter;
    /**
     * The drawer views are looked up by id in initListView rather than bound with ButterKnife.
     */
    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private String schoolName;
    /**
     * Read from the school_id extra and passed to the helper's list request, the drawer adapter
     * and the screens the drawer opens.
     */
    public String schoolId;
    private MenorImageView schoolImageIV;
    public HashMap<String, Integer> map;
    public String startMonth;
    /**
     * First set from the socket_url extra, then replaced in setUpLeftMenu by the socket URL from
     * the stored home menu; the transport screen receives the latter.
     */
    public String socketUrl;
    private boolean isImageFitToScreen;
    private String showSchListFlag;

    /**
     * Built in initListView with the list and search field; it is given the contact-list request
     * and the search setup.
     */
    private ClassRoomStudListActivityHelper classRoomStudListActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_class_room_stud_list);
        // Must come before initListView, which hands the bound contactLV and contactSearchET to
        // the helper.
        ButterKnife.bind(this);
        initListView();
        // School id and name are read before the list request and the drawer, which both use them.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        getContactListApiCall();
        clearMessageClickListener();
        searchMessage();

        // The drawer is wired after the content views and intent values exist; setUpLeftMenu also
        // overwrites socketUrl.
        setUpSlideMenu();
        setUpLeftMenu();

    }
    private void setUpSlideMenu() {
        // No toolbar is passed, and the toggle is used only as a drawer listener; the back arrow
        // does the opening and closing.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                /*Hide keyboard when drawer opened*/
                Utils.hideKeyboard(ClassRoomStudListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the visible part of the drawer so it slides along: a
                // 300-pixel drawer at offset 0.5 moves the content 150 pixels right, and offset 0
                // puts it back at x = 0.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // Alpha 1 out of 255 makes the scrim almost fully transparent, so the content beside the
        // open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    private void clickListeners() {
        backArrowPressed();
    }
    /**
     * The back arrow never leaves the screen; it closes the start drawer when open and opens it
     * otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                }else{
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }
    private void setUpLeftMenu() {
        // The home-menu JSON must already be stored; Gson parses it into HomeStatusList, whose
        // res_data supplies the logo, the drawer entries and the socket URL.
        String strJson = NeverSkipSchoolPreferences.getHomeMenu();

        Gson gson = new Gson();
        HomeStatusList mSchoolImageUrl = gson.fromJson(strJson, HomeStatusList.class);
        schoolImageIV.setImageUrl(mSchoolImageUrl.getRes_data().getSch_logo(),false);
        TextView mTitleTV = (TextView) this.findViewById(R.id.school_name_BarTitle);
        mTitleTV.setText(schoolName);

        setupHomeStatusListViews(mSchoolImageUrl.getRes_data().getMenu_list());

        socketUrl = mSchoolImageUrl.getRes_data().getSocket_url();

    }
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> mStudentListDatas) {
        // The adapter gets the same school id and month map that this activity holds.
        adapter = new DrawerListAdapter(ClassRoomStudListActivity.this,mStudentListDatas,map,schoolId );
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    /**
     * Shared by every drawer row; the tapped entry is read back from the ListView by position.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> employeeDataAdapterView, View parentView, int childPosition, long id) {
            // Values are pulled from the entry's men_dat list before the switch, so that list must
            // hold as many entries as the code reads, or get throws.
            HomeStatusListData mHomeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(childPosition);
            String FY_Amount=null,LC_Code=null,LC_BCode=null,value=null,value1=null,value11=null;

            String men_code = mHomeStatusListData.getMen_code();

            // FA takes entry 0 as the fee amount, LC takes entries 0 and 1 as its two codes, and
            // LB and EV take entry 0 each; every local not set here stays null.
            if(men_code.equals("FA")){
                FY_Amount = mHomeStatusListData.getMen_dat().get(0).getData_value();
            }if(men_code.equals("LC")){
                LC_Code = mHomeStatusListData.getMen_dat().get(0).getData_value();
                LC_BCode = mHomeStatusListData.getMen_dat().get(1).getData_value();
            }if(men_code.equals("LB")){
                value1 = mHomeStatusListData.getMen_dat().get(0).getData_value();
            }if(men_code.equals("EV")){
                value11 = mHomeStatusListData.getMen_dat().get(0).getData_value();
            }

            // Each listed code starts its screen and then finishes this activity, so the list is
            // not kept underneath; SL only finishes. A code with no case does nothing.
            switch (men_code){
                case "SL":
                    finish();
                    break;
                case "CY":
                    /*startClassDiaryListViewActivity*/
                    Navigator.startAgg_DairyClass(ClassRoomStudListActivity.this,schoolId,value11 );
                    finish();
                    break;
                case "LB":
                    /*startContentLibraryActivities*/
                    Navigator.startAgg_ContentLibrary(ClassRoomStudListActivity.this,schoolId,value1);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ClassRoomStudListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ClassRoomStudListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(ClassRoomStudListActivity.this, schoolId, schoolName, startMonth, LC_Code, LC_BCode);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(ClassRoomStudListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(ClassRoomStudListActivity.this,schoolId, schoolName, startMonth );
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ClassRoomStudListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(ClassRoomStudListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(ClassRoomStudListActivity.this, schoolId, value);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(ClassRoomStudListActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ClassRoomStudListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(ClassRoomStudListActivity.this,schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(ClassRoomStudListActivity.this, schoolId, FY_Amount);
                    finish();
                    break;
                case "FA":
                    /*For finance*/
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(FY_Amount);
                    }
                    Navigator.startFeeActivity(ClassRoomStudListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(ClassRoomStudListActivity.this, schoolId, value11);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
            }
        }
    };
    /**
     * The launching intent must carry extras; an absent key leaves its field null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    /** toolbar **/
    private void setUpToolbar() {
        // The built-in title is turned off, and the title view inside the toolbar shows the
        // student-list header instead.
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.header_student_list));
    }
    /*widget initialization*/
    private void initListView(){
        // The list gets a vertical linear layout before it is handed to the helper.
        contactLV.setLayoutManager(new LinearLayoutManager(this));
        classRoomStudListActivityHelper = new ClassRoomStudListActivityHelper(this,contactLV,contactSearchET);

        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView)findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout)findViewById(R.id.dashboard_DrawerLayout);

    }
    private void searchMessage() {
        // Passes the mode string "specific" and the clear button to the helper's search setup.
        classRoomStudListActivityHelper.ListFilterSearch("specific",clearMessage);
    }
    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the search box.
                contactSearchET.setText("");
            }
        });
    }
    private void getContactListApiCall() {
        // When offline, only a toast is shown and no request is made; nothing in this class
        // retries.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            classRoomStudListActivityHelper.requestForContctList(schoolId);
        } else {
            Utils.makeToast(this, "Please check your network connectivity and try again.");
        }
    }
    /*request to ClassRoomActivity activity*/
    public void requestClassRoomActivity(String id) {
        Intent mIntent = new Intent(this, ClassroomActivity.class);
        mIntent.putExtra("school_id", schoolId);
        mIntent.putExtra("stu_id", id);
        mIntent.putExtra("start_month", startMonth);
        startActivity(mIntent);
    }
    /**
     * The URL travels under the "image" extra, and this screen stays underneath.
     */
    public void requestImageActivity(String profileUrl) {
        Intent mIntent = new Intent(this, FullScreenImageActivity.class);
        mIntent.putExtra("image", profileUrl);
        startActivity(mIntent);
    }
}
