/*
 * Shows a school's unpaid fee records, fetched from a server through FeeserviceProxy, in a list
 * that can be narrowed by a from-date and a to-date, beside a slide-out menu of other screens.
 * onCreate wires the views, and initViews sends the first request with an empty from-date and
 * today's to-date. Each answer comes back through responseSuccess or responseFailure. The date
 * pickers, the clear buttons and swipe-to-refresh all change dateString or todate, copy them into
 * the DataStorage singleton, set mMessages to null and request again. A null mMessages is what
 * lets the next successful answer replace the shown list.
 */
package com.pelnetra.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.adapter.Feeactvity_Adapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.DatePickerFragmentNew;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.fee.FeeLibraryResponse;
import com.pelnetra.model.fee.FeeRequest;
import com.pelnetra.model.fee.FeeResponseListener;
import com.pelnetra.model.fee.FeeserviceProxy;
import com.pelnetra.model.fee.ResDatum;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.mcontact.GroupContactData;
import com.pelnetra.model.mcontact.SpecificContactData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Receives fee results as FeeResponseListener from the proxy it creates, and picked dates as
 * DateSetListener from DatePickerFragmentNew; the adapter calls back through ScrollListener and
 * ReloadNoticeboardListener.
 */
public class FeeActivity extends AppCompatActivity implements FeeResponseListener, ReloadNoticeboardListener, ScrollListener, DatePickerFragmentNew.DateSetListener {

    public RecyclerView RecycleView;
    public TextView mTitle;
    protected TextView mErrorTextView;
    public ImageView actionBarIV;
    public List<StudentList> mStudentList;
    public String schoolId;
    public int mStudentID = 0;
    public SwipeRefreshLayout mSwipeLayout;
    public int studentIndex = 0;
    public HashMap<String, Integer> map;
    public TextView subject;
    public ImageView closesearch;
    public String socketUrl;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    ProgressBar progressBar;
    LinearLayout Filter;
    ImageView fragNb_addPost_ImageView, close1, close;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private boolean mIsRefresh;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;
    private TextView dateTV, datess;
    private Feeactvity_Adapter mAdapter;
    private RecyclerView.OnScrollListener mPagingScrollListener;
    private boolean ticketid;
    private MenorImageView schoolImageIV;
    private TextView mEmptyTextView;
    private RelativeLayout actionBarHeaderRL;
    private String showSchListFlag;
    private String schoolName;
    private Calendar date;
    private TextView frm_dt;
    private String startMonth;
    private String mSearchString = "";
    /**
     * dateString is the from-date sent as frm_dt, in yyyy-MM-dd or empty after a clear or refresh.
     */
    private String dateString = "", fromdate, toodate;
    /**
     * todate is the to-date sent as to_dt; initViews sets it to today before the first request.
     */
    private String todate = "";
    /**
     * dateString1 and todate1 keep the server's default from and end dates; only responseSuccess
     * writes them.
     */
    private String dateString1 = "";
    private String todate1 = "";
    /**
     * mSeqCode is set to "0" when the server returns no data.
     */
    private String mPeriodicCode = "T";
    private String mSeqCode, tar_filter_typ = "";

    private String Sub_id = "0";
    ArrayList<GroupContactData> mContactGroup = new ArrayList<>();
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<ContactData>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();
    private List<SubjectList> Sub_ject = new ArrayList<>();
    /**
     * update becomes true once a list has been taken from a response; fil and fils are true while
     * the user has picked a from-date or to-date, so server defaults are not recorded over them.
     */
    boolean update = false,fil=false,fils=false;

    protected EditText mSearchEditText;
    protected ImageView mAddPostImageView;
    /**
     * A null value here means "replace the list with the next successful response"; a non-null
     * list is kept unless check is set.
     */
    protected List<ResDatum> mMessages;
    protected SwitchFragmentContent dialog;
    private TextView mTitleTextView;
    /**
     * check lets a successful response replace the list even when mMessages is already filled;
     * pickers and setDate set it, and responseSuccess clears it.
     */
    private boolean check=false;
    /**
     * Tells setDate which field the picked date goes to: false for the from-date, true for the
     * to-date.
     */
    boolean checkdate;
    String[] courses = {"All", "Class / Group", "Specific" };
    /**
     * Drawer item handler: reads extra values from the item's men_dat list for a few menu codes,
     * then starts the matching screen and finishes this one.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            String feeFlagValue = "";
            String liveClassValue = null;
            String liveClsBatch = null;
            String libBatchId = null;
            String evalBatchId = null;

            // For "FA" the first men_dat entry carries the fee flag; for "LC" the first two
            // entries become the class value and the batch, so an LC item with fewer than two
            // entries throws here.
            if (homeStatusListData.getMen_code().equals("FA")) {
                feeFlagValue = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            //Live Class Menu data
            if (homeStatusListData.getMen_code().equals("LC")) {
                liveClassValue = homeStatusListData.getMen_dat().get(0).getData_value();
                liveClsBatch = homeStatusListData.getMen_dat().get(1).getData_value();

            }
            //** Library Menu data ** //
            if (homeStatusListData.getMen_code().equals("LB")) {
                libBatchId = homeStatusListData.getMen_dat().get(0).getData_value();

            }

            //** Evaluation Menu data ** //
            if (homeStatusListData.getMen_code().equals("EV")) {
                evalBatchId = homeStatusListData.getMen_dat().get(0).getData_value();

            }

            // Every navigation case calls finish(), so this activity does not stay under the new
            // screen; a code not listed here does nothing.
            switch (homeStatusListData.getMen_code()) {
                case "FY":
                    Navigator.startAgg_fee(FeeActivity.this, schoolId, liveClassValue);
                    finish();
                    break;

                case "FA":
                    // The stored fee flag is only replaced while it is still "0"; a flag already
                    // set stays as it is.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlagValue);
                    }
                    // "FA" starts a new instance of this same fee screen and closes the current
                    // one.
                    Navigator.startFeeActivity(FeeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(FeeActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(FeeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "TI":
                    Navigator.startFinancialActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(FeeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(FeeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(FeeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "DN":
                    Navigator.startDailyNoticesActivity(FeeActivity.this, schoolId, schoolName);
                    finish();

                    break;
                case "SL":
                    // "SL" starts nothing and only closes this screen, going back to whatever is
                    // beneath it.
                    finish();
                    break;

                case "SR":
                    Navigator.startStaffroomActivity(FeeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(FeeActivity.this, schoolId, schoolName, startMonth, liveClassValue, liveClsBatch);
                    finish();
                    break;

                case "LB":

                    Navigator.startAgg_ContentLibrary(FeeActivity.this, schoolId, libBatchId);
                    finish();
                    break;

                case "EV":

                    Navigator.startAgg_EvaluationClass(FeeActivity.this, schoolId, evalBatchId);
                    finish();
                    break;

                case "CY":

                    Navigator.startAgg_DairyClass(FeeActivity.this, schoolId, libBatchId);
                    finish();
                    break;

                case "AS":

                    Navigator.startAgg_AssignClass(FeeActivity.this, schoolId, liveClassValue);
                    finish();
                    break;

                case "AT":

                    Navigator.startAttendanceActivity(FeeActivity.this, schoolId);
                    finish();
                    break;

                case "CD":

                    Navigator.startContactDirectoryActivity(FeeActivity.this, schoolId, schoolName);
                    finish();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife must bind messageBackArrowBtn before clickListeners uses
        // it. getIntentValues must set schoolId before initViews sends the first request.
        // initViews must find the drawer, list and swipe views that the later setup calls use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeactivity);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpSwipeToRefresh();
        // When offline, initViews sends no first request, so the bar is hidden here; otherwise it
        // stays shown until that response arrives.
        if (!Utils.isNetworkAvailable(FeeActivity.this)) {
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the pull-to-refresh behaviour and limits the gesture to when the list is at its top.
     */
    private void setUpSwipeToRefresh() {

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(FeeActivity.this)) {
                    // A refresh drops both date filters, in the fields, the labels and
                    // DataStorage. The request then goes out with empty frm_dt and to_dt, and the
                    // null list lets its answer replace what is shown.
                    mMessages = null;
                    close1.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    mMessages = null;
                    dateString="";
                    frm_dt.setText("");
                    todate="";
                    datess.setText("");
                    DataStorage.getInstance().setFrom(dateString);
                    DataStorage.getInstance().setTo(todate);
                   invokeLibrarysApi();
                } else {
                    // Offline, the spinner is stopped at once, since no request is sent and no
                    // callback would stop it.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(FeeActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The top pixel offset of the first child is 0 or more only when the list is
                // scrolled fully up.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();

                // Without this, pulling down in the middle of a long list would start a refresh
                // instead of scrolling up.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * Sends the unpaid-fee request for schoolId with the current dateString and todate. The answer
     * arrives later in responseSuccess or responseFailure. When offline it sends nothing and
     * leaves the progress bar as it is.
     */
    private void invokeLibrarysApi() {
        if (Utils.isNetworkAvailable(FeeActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            FeeRequest libraryRequest = new FeeRequest();
            libraryRequest.setApi_name("getFeeAllUnpaid_v2");
            libraryRequest.setApp_key("AAA001");
            libraryRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            libraryRequest.setSch_id(schoolId);
            libraryRequest.setFrm_dt(dateString);
            libraryRequest.setTo_dt(todate);
            System.out.println(libraryRequest);

            // The activity is passed both as context and as the listener that receives the result.
            FeeserviceProxy libraryserviceProxy = new FeeserviceProxy(FeeActivity.this, FeeActivity.this);
            libraryserviceProxy.getLiveClass(libraryRequest);
        }
    }

    /**
     * Finds the toolbar and drawer views and installs the toolbar as the action bar, with the
     * title shown in a custom TextView.
     */
    private void setUpToolbar() {
        Toolbar mMessagesToolbar = (Toolbar) findViewById(R.id.messageListToolbar);

        mTitle = (TextView) mMessagesToolbar.findViewById(R.id.messageListToolBarTitle);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        setSupportActionBar(mMessagesToolbar);

        // The built-in title is hidden; mTitle carries the "Unpaid" text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        mTitle.setText(getResources().getString(R.string.Unpaid));

    }

    @Override
    public void onResume() {
        // Copies the current filter dates into the shared DataStorage each time the screen comes
        // back to the front, so other code reading them sees this screen's values.
        DataStorage.getInstance().setFrom(dateString);
        DataStorage.getInstance().setTo(todate);
        super.onResume();

    }

    /**
     * Shows either the empty-message text or the list, never both.
     */
    private void setEmptyView(boolean hasNoLiveClassMessage) {

        if (hasNoLiveClassMessage) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the adapter from mMessages on every call rather than updating the old one. A null
     * list is treated as empty, so the empty message shows.
     */
    private void setUpRecyclerView() {
        List<ResDatum> data = mMessages;

        System.out.println(data);
        if (data == null) {
            data = new ArrayList<>();
        }

        if (data.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        mAdapter = new Feeactvity_Adapter(FeeActivity.this, schoolId, data);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setAdapter(mAdapter);

        // This replaces the LinearLayoutManager set just above; the scroll listener below casts to
        // SmoothScrollLayoutManager, so this must stay the last manager set.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));

        // The listener of the previous build is removed first, so only one stays.
        if (mPagingScrollListener != null) {
            RecycleView.removeOnScrollListener(mPagingScrollListener);
        }
        // On each scroll the adapter is told which rows are visible, using the first and last
        // visible positions.
        mPagingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mAdapter.setFirstAndLastVisibleIndex(((SmoothScrollLayoutManager) RecycleView.getLayoutManager()).findFirstVisibleItemPosition(),
                        ((SmoothScrollLayoutManager) RecycleView.getLayoutManager()).findLastVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        RecycleView.addOnScrollListener(mPagingScrollListener);
    }

    /**
     * Expects the launching intent to carry extras with "school_id"; if the intent has no extras,
     * getExtras returns null and the next line throws.
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        schoolId = extras.getString("school_id");
    }

    /**
     * Finds the list and filter views, puts today into the to-date, attaches the date and clear
     * handlers, and then sends the first request.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        frm_dt = (TextView) findViewById(R.id.frm_dt);
        close1 = (ImageView) findViewById(R.id.close1);
        datess = (TextView) findViewById(R.id.datess);
        close = (ImageView) findViewById(R.id.close);
        close1.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        // Today is shown as dd-MM-yyyy but sent as yyyy-MM-dd; the two formats must stay in step
        // with what the pickers produce.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String thisDate = sdf.format(new Date());
        todate = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date());
        datess.setText(thisDate);
        // The to-date clear button is shown because the to-date already holds today.
        close.setVisibility(View.VISIBLE);


        // Tapping the from-date label marks the from-field as target and opens the dialog picker.
        frm_dt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                checkdate=false;
                SetFromdate();

            }
        });


        datess.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                checkdate=true;
                Settodate();

            }
        });

        // Clearing the from-date empties it everywhere and resets fil, so the next response
        // records the server's default from-date again, then re-requests with the list marked for
        // replacement.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                dateString = "";
                frm_dt.setText("");
                mMessages = null;
                fil=false;
                Utils.hideKeyboard(FeeActivity.this);
                DataStorage.getInstance().setFrom(dateString);
                invokeLibrarysApi();
            }
        });

        // Clearing the to-date mirrors the from-date clear: it resets fils, empties todate and its
        // DataStorage copy, and re-requests.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                todate = "";
                datess.setText("");
                mMessages = null;
                fils=false;
                Utils.hideKeyboard(FeeActivity.this);
                DataStorage.getInstance().setTo(todate);
                invokeLibrarysApi();

            }
        });
        // First load: runs after every view above is found, because the response handler uses
        // them.
        invokeLibrarysApi();

    }


    /**
     * Shows the fragment picker, whose result comes back through setDate; checkdate must be set
     * before this so setDate knows which field to fill.
     */
    private void showDatePicker() {
        DatePickerFragmentNew dateFragment = new DatePickerFragmentNew();
        dateFragment.setListener(FeeActivity.this);
        dateFragment.show(getFragmentManager(), "datePicker");

    }


    private void clickListeners() {

        backArrowPressed();

    }
    /**
     * Wires the toolbar button to open or close the drawer, and resets the shared filter dates to
     * empty during setup; onResume writes the real values afterwards.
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

        DataStorage.getInstance().setFrom("");
        DataStorage.getInstance().setTo("");
    }

    /**
     * Adds a drawer listener without a toolbar icon: it hides the keyboard on open and slides the
     * content along with the drawer.
     */
    private void setUpSlideMenu() {

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves by drawer width times the open fraction; for example, a
                // 300-pixel drawer half open (0.5) shifts the content 150 pixels right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim behind the drawer almost fully transparent.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Builds the drawer from the home-menu JSON kept in preferences, which must hold a parsable
     * value with res_data. It also takes the school name, logo and socket URL from it.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView titleTV = (TextView) findViewById(R.id.school_name_BarTitle);
        titleTV.setText(schoolName);

        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();

    }

    /**
     * The adapter receives map, schoolId and the menu list; item taps go to
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        adapter = new DrawerListAdapter(FeeActivity.this, menuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * The adapter's scroll-end callback does nothing here, so no further pages are requested.
     */
    @Override
    public void onScrollEnd() {

    }

    /**
     * Handles a result from FeeserviceProxy; only a status of "S" is treated as success.
     */
    @Override
    public void responseSuccess(FeeLibraryResponse feeLibraryResponse) {
        if (feeLibraryResponse.getResStat().equals("S")) {
            // A success with no data clears the list and shows the empty message.
            if (feeLibraryResponse.getResData() == null) {
                mMessages = null;
                setEmptyView(true);
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";

            } else {
                // The list is replaced only when it was cleared beforehand; the server's default
                // dates and filter range are recorded for whichever date the user has not picked.
                if(mMessages==null){
                    mMessages = feeLibraryResponse.getResData().getList();
                    setUpRecyclerView();
                    if(!fil) {
                        dateString1 = feeLibraryResponse.getResData().getDflt_frm_dt();
                        fromdate = feeLibraryResponse.getResData().getFltFrmDt();
                        toodate = feeLibraryResponse.getResData().getFltEndDt();
                    }
                    if(!fils) {
                        todate1 = feeLibraryResponse.getResData().getDflt_end_dt();
                        fromdate = feeLibraryResponse.getResData().getFltFrmDt();
                        toodate = feeLibraryResponse.getResData().getFltEndDt();
                    }
                    update=true;
                }
                else if(check) {
                    mMessages = feeLibraryResponse.getResData().getList();
                    setUpRecyclerView();
                    check=false;
            }
        }
            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);

            // Once a list has been loaded and the server gave a non-empty filter range, the same
            // date-label handlers as in initViews are attached again.
            if (update && fromdate.length() > 0 && toodate.length() > 0 && !fromdate.equals("") && !toodate.equals("")) {

                frm_dt.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        checkdate=false;
                        SetFromdate();

                    }
                });


                datess.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        checkdate=true;
                        Settodate();

                    }
                });

            }
        }
        else {
            // Any status other than "S" stops both spinners and shows the empty message, but keeps
            // mMessages as it was.
            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
            setEmptyView(true);
        }

    }

    /**
     * Opens a dialog preset to today; the picked date becomes the from-date filter and a new
     * request is sent at once.
     */
    public void SetFromdate() {
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            // when dialog box is closed, below method will be called.
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {

                        // The month from the picker is zero-based, hence the +1. For example, day
                        // 5 with selectedMonth 0 shows "5-1-" plus the year, and the raw string is
                        // the year plus "-1-5".
                        frm_dt.setText((selectedDay) + "-" + (selectedMonth + 1) + "-" + selectedYear);
                dateString = (selectedYear) + "-" + (selectedMonth + 1) + "-" + (selectedDay);
                date.set(selectedYear, selectedMonth, selectedDay);
                close1.setVisibility(View.VISIBLE);
                // Parsing and formatting again with the same pattern pads the raw string, so
                // "-1-5" becomes "-01-05" before it is sent.
                DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date dateObj = null;
                try {
                    dateObj = sourceFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("==Date is ==" + dateObj);

                DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateString = targetFormat.format(dateObj);
                System.out.println("==String date is : " + dateString);




                // Clearing the list and setting check make the answer replace the shown list; fil
                // keeps the server's default from-date from being recorded over the user's choice.
                mMessages=null;
                check=true;
                DataStorage.getInstance().setFrom(dateString);
                        fil=true;
                invokeLibrarysApi();

            }
        };

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.datePickerTheme, pickerListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * To-date counterpart of SetFromdate: it fills todate, datess and DataStorage's to-value, and
     * sets fils instead of fil.
     */
    private void Settodate() {
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                                  int selectedDay) {

                // Same zero-based month handling and padding round trip as the from-date picker.
                datess.setText((selectedDay) + "-" + (selectedMonth + 1) + "-" + selectedYear);
                todate = (selectedYear) + "-" + (selectedMonth + 1) + "-" + (selectedDay);
                date.set(selectedYear, selectedMonth, selectedDay);
                close.setVisibility(View.VISIBLE);

                DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date dateObj = null;
                try {
                    dateObj = sourceFormat.parse(todate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("==Date is ==" + dateObj);

                DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                todate = targetFormat.format(dateObj);
                System.out.println("==String date is : " + todate);


                mMessages = null;
                check=true;
                DataStorage.getInstance().setTo(todate);
                fils=true;
                invokeLibrarysApi();
            }
        };

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.datePickerTheme, pickerListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * On a failed request, shows the message if one was given, and builds an empty list if nothing
     * was loaded yet so the empty text appears. It then stops the spinner, the progress dialog and
     * the progress bar.
     */
    @Override
    public void responseFailure(String message) {
        if (message != null) {
            Utils.showAlertDialog(FeeActivity.this, getResources().getString(R.string.error), message);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Reload callback from the adapter; nothing is reloaded here.
     */
    public void onReloadNB() {

    }

    /**
     * Date result from DatePickerFragmentNew: checkdate picks whether the from-date or to-date is
     * filled. The label text is always updated, but the request is only sent when online. Unlike
     * the dialog pickers, this path leaves fil, fils and DataStorage unchanged.
     */
    @Override
    public void setDate(Calendar date) {
        String dateString1="";
        if (!checkdate) {
            dateString1 = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
            dateString = Utils.getDateStringFromLongDate(date.getTimeInMillis());

            if (Utils.isNetworkAvailable(FeeActivity.this)) {
                close1.setVisibility(View.VISIBLE);
                mMessages = null;
                invokeLibrarysApi();
            } else {
                Utils.showAlertDialog(FeeActivity.this, "Error", "The internet connection appears to be offline");
            }
            frm_dt.setText(dateString1);
        }
        else if (checkdate) {
            dateString1 = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
            todate = Utils.getDateStringFromLongDate(date.getTimeInMillis());

            if (Utils.isNetworkAvailable(FeeActivity.this)) {
                close.setVisibility(View.VISIBLE);
                mMessages = null;
                invokeLibrarysApi();
            } else {
                Utils.showAlertDialog(FeeActivity.this, "Error", "The internet connection appears to be offline");
            }
            datess.setText(dateString1);
        }
        // Set on both branches, even offline, so the next successful response replaces the list.
        check=true;
    }
}
