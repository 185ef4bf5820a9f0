/*
 * Hosts a document list screen inside a sliding-drawer layout. onCreate picks a layout by screen
 * density, reads school details from the launching intent, wires the drawer, fills the drawer menu
 * from a home-menu JSON string kept in preferences, and places a DocumentListFragment in the
 * fragment container. A drawer tap is dispatched on the item's menu code to another screen through
 * Navigator, and this activity then finishes. Public methods let callers open the detail, add and
 * edit document screens, each carrying schoolId. The steps in onCreate must run in order, because
 * views are looked up only after setContentView and the drawer setup uses those views.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.DocumentListFragment;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.OnSlidingMenuClick;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.homestatus.HomeStatusListMenuData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class DocumentListSuperActivity extends AppCompatActivity implements OnSlidingMenuClick {
    /**
     * Shifted sideways as the drawer slides, so the content moves with the drawer instead of being
     * covered by it.
     */
    private FrameLayout mContentFrameLayout;

    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    public String schoolId;
    public String schoolName;
    public MenorImageView schoolImageIV;
    public TextViewWithFont mtitle;
    public HashMap<String, Integer> map;
    /**
     * Read from the "start_month" extra and only forwarded to the CR, SR and LC screens.
     */
    private String startMonth;

    /**
     * socketUrl is first read from the intent, then replaced by the stored home menu's value in
     * setUpLeftMenu; the replaced value is what the transport screen receives.
     */
    public String showSchListFlag,socketUrl;
    private DocumentListFragment mdocumentListFragment;
    private TextView mTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // To show the screen according to the mobile density
        checkScreenSizeAndSetView();

        // Must run before setUpLeftMenu, because schoolId is handed to the drawer adapter;
        // setUpLeftMenu later overwrites schoolName and socketUrl.
        getIntentValues();

        // Needs the layout from checkScreenSizeAndSetView, and must come before setUpSlideMenu and
        // setUpLeftMenu, which use these views.
        initViews();

        setUpSlideMenu();

        setUpLeftMenu();

        loadInitialFragment();

        OnClickListenerImp();
    }



    /**
     * Parses the stored JSON into a HomeStatusList and takes the logo, school name, menu list and
     * socket URL from its res_data. If no menu string is stored, Gson returns null and the first
     * getRes_data call throws.
     */
    private void setUpLeftMenu() {

        HomeStatusList records = null;
        Gson gson = new Gson();
        records = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(records.getRes_data().getSch_logo(),false);
        schoolName = records.getRes_data().getSch_name();

        TextView textView = findViewById(R.id.school_name_BarTitle);
        textView.setText(schoolName);
        setupHomeStatusListViews(records.getRes_data().getMenu_list());
        socketUrl=records.getRes_data().getSocket_url();
    }




    /**
     * The adapter receives the menu list, map and schoolId; a tap on any row goes to
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {

        adapter = new DrawerListAdapter(this, menuList,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Works in two passes: it first pulls parameters from the item's men_dat list for the codes
     * FA, LC, LB and EV, then switches on the same code. For example, an LC item with men_dat
     * values ["7", "B"] gives class_id "7" and section_id "B". Every listed case except SL starts
     * a screen and then finishes; SL only finishes. An unlisted code does nothing, and the drawer
     * stays as it is.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData data = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            // Filled only for LC items, so the AS and FY cases always pass a null class_id.
            String class_id = null;
            String section_id = null;

            String men_code = data.getMen_code();

            // Stays empty unless the item is FA; the FA case reads it only when the stored flag is
            // "0".
            String fee_flag = "";
            if(men_code.equals("FA"))
            {
                // Assumes the FA item carries at least one men_dat entry; an empty list throws
                // IndexOutOfBoundsException.
                HomeStatusListMenuData dataa = data.getMen_dat().get(0);
                fee_flag = dataa.getData_value();
            }
            if(men_code.equals("LC"))
            {
                // LC needs at least two entries: index 0 is the class and index 1 the section.
                HomeStatusListMenuData dataa = data.getMen_dat().get(0);
                class_id = dataa.getData_value();
                HomeStatusListMenuData dataaa = data.getMen_dat().get(1);
                section_id = dataaa.getData_value();
            }

            String class_id_LB = null;
            if(men_code.equals("LB"))
            {
                HomeStatusListMenuData dataa = data.getMen_dat().get(0);
                class_id_LB = dataa.getData_value();
            }
            String class_id_EV = null;
            if(men_code.equals("EV"))
            {
                HomeStatusListMenuData dataa = data.getMen_dat().get(0);
                class_id_EV = dataa.getData_value();
            }

            //Asign MenuBar click
            switch (men_code)
            {
                case "SL":
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "FA":
                    // The stored flag is set from the menu only while it still reads "0". For
                    // example, with "0" stored and a menu value of "1", it becomes "1"; a later
                    // tap with "0" from the menu leaves "1" in place.
                    if(NeverSkipSchoolPreferences.getFeeFlagStatus().equalsIgnoreCase("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }


                    Navigator.startFeeActivity(DocumentListSuperActivity.this,schoolId,schoolName,showSchListFlag);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(DocumentListSuperActivity.this,schoolId,schoolName,showSchListFlag);
                    finish();
                    break;
                case "DN":

                    Navigator.startDailyNoticesActivity(DocumentListSuperActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CR":

                    Navigator.startClassRoomNoticesActivity(DocumentListSuperActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case "SR":

                    Navigator.startStaffroomActivity(DocumentListSuperActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case "CL":

                    Navigator.startCalendarActivity(DocumentListSuperActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "LC":

                    Navigator.startLiveclassActivity(DocumentListSuperActivity.this,schoolId,schoolName,startMonth,class_id,section_id);
                    finish();
                    break;
                case "AT":

                    Navigator.startAttendanceActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "TP":

                    Navigator.startTransportActivity(DocumentListSuperActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case "LN":

                    Navigator.startLoungeActivity(DocumentListSuperActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CD":

                    Navigator.startContactDirectoryActivity(DocumentListSuperActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "SS":

                    Navigator.startSchoolStrengthActivity(DocumentListSuperActivity.this,schoolId);
                    finish();
                    break;
                case "AS":

                    Navigator.startAgg_AssignClass(DocumentListSuperActivity.this,schoolId,class_id);
                    finish();
                    break;
                case "EV":

                    Navigator.startAgg_EvaluationClass(DocumentListSuperActivity.this,schoolId,class_id_EV);
                    finish();
                    break;
                case "CY":

                    // class_id_EV is set only for EV items, so a CY item always passes null here.
                    Navigator.startAgg_DairyClass(DocumentListSuperActivity.this,schoolId,class_id_EV);
                    finish();
                    break;
                case "FY":

                    Navigator.startAgg_fee(DocumentListSuperActivity.this,schoolId,class_id);
                    finish();
                    break;
                case "LB":

                    Navigator.startAgg_ContentLibrary(DocumentListSuperActivity.this,schoolId,class_id_LB);
                    finish();
                    break;
            }
        }
    };


    /**
     * Reuses a fragment found in the content frame: if it is attached, its removal is committed
     * first. Otherwise a new instance is created. Either way, loadFragment places it in the
     * fragment frame.
     */
    private void loadInitialFragment() {

        mdocumentListFragment = (DocumentListFragment) getSupportFragmentManager().findFragmentById(R.id.dashboard_content_FrameLayout);
        if (mdocumentListFragment != null) {
            if (mdocumentListFragment.isAdded()) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(mdocumentListFragment).commit();
            }
        } else {
            mdocumentListFragment = new DocumentListFragment();
        }
        loadFragment(mdocumentListFragment);

    }

    /**
     * Pops the whole back stack (a null name with POP_BACK_STACK_INCLUSIVE clears every entry),
     * then replaces the frame's contents only if the fragment is not already added. The commit is
     * asynchronous, so the change shows after the current message finishes.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (!fragment.isAdded()) {
            Log.e(getClass().getName(), "Fragment loading" + fragment.getClass());

            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_fragment_FrameLayout, fragment).commit();

        }


    }


    /**
     * The toggle is built without a toolbar; it is used only as a drawer listener to hide the
     * keyboard on open and to move the content on slide.
     */
    private void setUpSlideMenu() {
        // ActionBarDrawerToggle ties together the the proper
        // interactions
        // between the sliding drawer and the action bar app icon
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(DocumentListSuperActivity.this, /* host Activity */
                mSlideMenuDrawerLayout, /* DrawerLayout object */
                null, /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close/* "close drawer" description for accessibility */) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(DocumentListSuperActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // slideOffset runs from 0 when closed to 1 when fully open. For example, a 600 px
                // drawer at offset 0.5 moves the content to x = 300.
                float moveFactor = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(moveFactor);

            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);

        // Starts with the drawer closed at the start edge.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content is not
        // visibly dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    private void initViews() {
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);

        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
    }

    /**
     * At or above X_HIGH_LEVEL, or strictly between HIGH_LEVEL and X_HIGH_LEVEL, the regular
     * layout is used; a density at or below HIGH_LEVEL gets the small layout. Both layouts must
     * define every view id used by initViews and the other setup methods.
     */
    private void checkScreenSizeAndSetView() {
        float screenDensity = Utils.getScreenDensity(DocumentListSuperActivity.this);

        if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_document_list);
        } else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_document_list);
        } else {
            setContentView(R.layout.small_activity_document_list);
        }
    }

    /**
     * getExtras() is null when the intent has no extras, and the first getString then throws; a
     * missing key just yields null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }


    /**
     * Toggles the start-edge drawer: it closes it if open, otherwise opens it.
     */
    @Override
    public void onMenuClick() {
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * The floating button opens the add-document screen.
     */
    private void OnClickListenerImp() {

        FloatingActionButton imgbtn = findViewById(R.id.addvirbtn);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentListSuperActivity.this.AddDocumetActiviity();
            }
        });



    }

    /**
     * Opens the detail screen for one document, passing its NB_ID and the current schoolId.
     */
    public void ListViewDataActiviity(String nb_id) {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this,DocListViewDetailsActivity.class);
        intent.putExtra("NB_ID", nb_id);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);


    }


    /**
     * Starts AddDocument with only school_id; EditDocumetActiviity starts the same class and
     * differs only by the added NB_ID extra.
     */
    public void AddDocumetActiviity() {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this,AddDocument.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);

    }

    public void EditDocumetActiviity(String nb_id) {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this,AddDocument.class);
        intent.putExtra("NB_ID", nb_id);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);

    }


}
