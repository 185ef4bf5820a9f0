/*
 * Shows a school's feedback tickets in a paged, pull-to-refresh list that can be filtered by
 * status, category, staff and date, with a side drawer for moving to other school sections and a
 * form for sending new feedback. onResume, refresh, search and each filter change reset paging and
 * call FeedbackActivityHelper.requestForFeedbackList with the three id lists and the date string.
 * updateRecyclerView takes each page of results, and updateFeedbackFilters takes the filter
 * options and rebuilds the spinners from them. Filter ids, the shown date and the paging code are
 * mirrored in the DataStorage singleton, so saved choices are restored when spinners are rebuilt,
 * and onDestroy wipes them.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelnetra.adapter.FeedBackAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.FeedbackActivityHelper;
import com.pelnetra.helpers.FeedbackFilter;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.feedback.FeedbackListBeanData;
import com.pelnetra.model.filter.AllFeedbackFilters;
import com.pelnetra.model.filter.FeedBackFilterResponse;
import com.pelnetra.model.filter.FeedBackStatus;
import com.pelnetra.model.filter.FeedbackCategory;
import com.pelnetra.model.filter.FeedbackStaff;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as the scroll-end listener of its own adapter and as the date picker's callback, so
 * paging and date filtering both come back into this class.
 */
public class FeedBackListActivity extends AppCompatActivity implements NoticeboardScrollListener, DatePickerFragmentclass.DateSetListener {
    public RecyclerView feedbackRecycleView;
    public SwipeRefreshLayout mSwipeLayout;
    private MenorImageView schoolImageIV;
    private TextView mTitleTextView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private String showSchListFlag;
    private FeedBackAdapter mAdapter;
    private TextView mEmptyTextView;
    /**
     * Set from the search box by the search action and the clear button.
     */
    public String mSearchString = "";
    private TextView datess;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.schoolSearchET)
    EditText searchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    private Spinner sp_status;
    /**
     * Rows the adapter shows. It is replaced by a new list on every reset and filled in place by
     * updateRecyclerView, so setUpRecyclerView must run after each replacement to bind an adapter
     * to the new list.
     */
    private ArrayList<FeedbackListBeanData> mFeedback = new ArrayList<>();
    private boolean ticketid;
    private ImageView close;
    private ImageView close_cat;
    private ImageView close_status;
    private ImageView close_staff;
    private FeedbackFilter dialog;
    private FeedBackFilterResponse filterResponseData;
    /**
     * Selected filter ids sent with every list request; each list is cleared before a new pick is
     * added and is saved to DataStorage after changes.
     */
    ArrayList<String> cat_ids = new ArrayList<>();
    ArrayList<String> status_ids = new ArrayList<>();
    ArrayList<String> staff_ids = new ArrayList<>();
    private Spinner spinner_categorys;
    private Spinner sp_staff;
    public String schoolId;
    private String schoolName;
    public String socketUrl;

    /**
     * Sends the list, filter and new-feedback requests for this screen.
     */
    private FeedbackActivityHelper helper;
    /**
     * Date filter in the request format; stays empty until a date is picked and is emptied again
     * by the date clear icon.
     */
    private String dateString = "";
    private String startMonth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        // Binding must come first because later setup steps use the bound back arrow, search box
        // and clear button.
        ButterKnife.bind(this);
        getIntentValues();
        // Must run before setUpRecyclerView and setUpSwipeToRefresh, which use the views and the
        // helper created here.
        initViews();
        setUpToolbar();
        setUpRecyclerView();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpSwipeToRefresh();
        clearMessageClickListener();
        searchMessage();
        setUpSearchActionInKeyboard();
        hideSoftKeyboard();
    }

    /**
     * Creates a new FeedBackAdapter over the current mFeedback and shows the empty message when
     * that list has no rows. It runs again whenever mFeedback is swapped for a new list, because
     * an older adapter would still point at the old one.
     */
    private void setUpRecyclerView() {
        if (mFeedback == null) {
            mFeedback = new ArrayList<>();
        }
        if (mFeedback.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new FeedBackAdapter(this, mFeedback);
        mAdapter.setNbScrollListener(this);
        feedbackRecycleView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        feedbackRecycleView.setLayoutManager(manager);
        // Restores the date label from DataStorage so a date picked earlier stays visible; an
        // empty stored date leaves the label untouched.
        String datetime = DataStorage.getInstance().getSelDate();
        if (!datetime.isEmpty()) {
            datess.setText(datetime);
        }
    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this)) {
            String nbSeqCode = DataStorage.getInstance().getSeqCode();
            if (nbSeqCode.equals("0")) {
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);

                }
            } else {
                setUpListView();
                DataStorage.getInstance().setReloadNbFlag(false);
            }
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);

            }
        }
    }

    /**
     * Paging code from the last list reply. "0" tells updateRecyclerView that the next reply
     * starts a new list instead of being appended.
     */
    private String seqCode="0";

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                    // A fresh empty list plus seqCode "0" makes the coming reply replace the rows,
                    // and setUpRecyclerView rebinds the adapter to the new list and shows the
                    // empty message meanwhile.
                    mFeedback = null;
                    mFeedback = new ArrayList<>();
                    mAdapter.notifyDataSetChanged();
                    seqCode = "0";
                    // The shared code is "0" while the adapter is rebuilt and becomes the default
                    // start code just before the request goes out.
                    DataStorage.getInstance().setSeqCode("0");
                    setUpRecyclerView();
                    DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
                    setUpListView();
                } else {
                    // Offline, the pull gesture is ended at once and a toast is shown instead of a
                    // request.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(FeedBackListActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        feedbackRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Top edge of the first visible row, or 0 for an empty list. Pull-to-refresh stays
                // enabled only while that edge is at or below the list top; for example a top of
                // -40 after scrolling down disables it, and 0 enables it again.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }
    private void getIntentValues() {
        // Resets the shared paging code to the start value before anything is requested.
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is used without a check.
        schoolId = b.getString("school_id");
    }

    private void setEmptyView(boolean value) {
        if (value) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens SpecificFeedbackActivity for one ticket, adding this screen's school id to the ids
     * given.
     */
    public void loadSpecificActiviity(String masterId, String ticketId, String userId) {
        Intent i = new Intent();
        i.setClass(this, SpecificFeedbackActivity.class);
        i.putExtra("master_id", masterId);
        i.putExtra("school_id", schoolId);
        i.putExtra("ticket_id", ticketId);
        i.putExtra("user_id", userId);
        startActivity(i);
    }

    public void hideSoftKeyboard() {
        // Only acts when a view has focus, because the window token is taken from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Looks up the views not bound by ButterKnife, creates the helper, and hides all four clear
     * icons until their filter is set.
     */
    private void initViews() {
        helper = new FeedbackActivityHelper(this);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        feedbackRecycleView = (RecyclerView) findViewById(R.id.feedbackRecycleView);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        spinner_categorys = (Spinner) findViewById(R.id.sp_category);
        sp_staff = (Spinner) findViewById(R.id.sp_staff);
        sp_status = (Spinner) findViewById(R.id.sp_status);
        datess = (TextView) findViewById(R.id.datess);
        close = (ImageView) findViewById(R.id.close);
        close_staff = (ImageView) findViewById(R.id.close_staff);
        close_cat = (ImageView) findViewById(R.id.close_cat);
        close_status = (ImageView) findViewById(R.id.close_status);
        close.setVisibility(View.GONE);
        close_cat.setVisibility(View.GONE);
        close_staff.setVisibility(View.GONE);
        close_status.setVisibility(View.GONE);

        datess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Clearing the date empties the label, the request date and the stored date, resets paging
        // to page one, and reloads while keeping the other filters.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                datess.setText("");
                dateString = "";
                seqCode = "0";
                DataStorage.getInstance().setSelDate("");
                DataStorage.getInstance().setSeqCode("0");
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                    Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                } else {
                    Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                }
            }
        });

        // Clearing the status filter empties status_ids, saves that to DataStorage, resets paging
        // and rebuilds the spinner from filterResponseData before reloading; it relies on the
        // filter response having arrived.
        close_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_status.setVisibility(View.GONE);
                status_ids.clear();
                seqCode = "0";
                DataStorage.getInstance().setStatus_ids(status_ids);
                DataStorage.getInstance().setSeqCode("0");
                resetStatusSpinner();
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                    Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                } else {
                    Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                }
            }
        } );
        // Same reset and reload as the status icon, applied to the category filter.
        close_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_cat.setVisibility(View.GONE);
                cat_ids.clear();
                seqCode = "0";
                DataStorage.getInstance().setSeqCode("0");
                DataStorage.getInstance().setCat_ids(cat_ids);
                resetCategorySpinner();
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                    Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                } else {
                    Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                }
            }
        } );

        // Same reset and reload as the status icon, applied to the staff filter.
        close_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_staff.setVisibility(View.GONE);
                staff_ids.clear();
                seqCode = "0";
                DataStorage.getInstance().setSeqCode("0");
                DataStorage.getInstance().setStaff_ids(staff_ids);
                resetStaffSpinner();
                if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                    Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                } else {
                    Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                }
            }
        } );
    }

    private void showDatePicker() {

        // The picker reports the chosen date through setDate, because this activity is passed as
        // its listener.
        DatePickerFragmentclass frag = new DatePickerFragmentclass();

        frag.setListener(this);
        frag.show(getFragmentManager(), "datePicker");
    }

    /**
     * Hides the action bar's own title and writes the feedback title into the toolbar's TextView.
     */
    private void setUpToolbar() {
        Toolbar upperToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(upperToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView messageListToolBarTitle = (TextView) upperToolbar.findViewById(R.id.messageListToolBarTitle);
        messageListToolBarTitle.setText(getResources().getString(R.string.feedback_title));
    }

    @Override
    public void onResume() {
        mFeedback = null;
        mFeedback = new ArrayList<>();
        mAdapter.notifyDataSetChanged();
        setUpRecyclerView();
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
        setUpListView();
        helper.requestForFeedbackFilters(schoolId);
        super.onResume();
    }

    /**
     * Requests the list with all current filters behind a progress dialog, which
     * updateRecyclerView dismisses when results are handed to it.
     */
    private void setUpListView() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");

        }
    }

    private void setUpSlideMenu() {

        // The drawer toggle hides the keyboard on open and slides the content with the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeedBackListActivity.this);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content follows the drawer edge: a 300-pixel drawer at offset 0.5 moves the
                // content to x = 150.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);

            }
        };

        // Set the drawer toggle as the DrawerListener
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // Starts closed. The scrim alpha of 1 out of 255 leaves the content nearly unshaded beside
        // the open drawer.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Parses the cached home menu JSON from preferences with Gson and expects it to contain
     * res_data. From it come the logo, the school name used by several drawer targets, the drawer
     * entries and socketUrl for the transport entry.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        String settings = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList response = gson.fromJson(settings, HomeStatusList.class);
        schoolImageIV.setImageUrl(response.getRes_data().getSch_logo(), false);
        schoolName = response.getRes_data().getSch_name();
        TextView schoolNameTV = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(schoolName);
        setupHomeStatusListViews(response.getRes_data().getMenu_list());
        socketUrl = response.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        // The drawer adapter gets the menu list, map and school id; taps go to
        // onParentItemClickListener.
        adapter = new DrawerListAdapter(this, menuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    private void clickListeners() {

        backArrowPressed();
        showPopUp();

    }

    public HashMap<String, Integer> map;

    /**
     * Opens the section for the tapped drawer entry's menu code and then finishes this screen.
     * Extra values are read from the entry's men_dat list by position: FA takes the fee flag from
     * entry 0, LC takes staff and student codes from entries 0 and 1, and LB and EV take a
     * category code from entry 0.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData listData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = listData.getMen_code();
            String feeFlag = "";
            String staffCode = null;
            String studentCode = null;
            String cat_code = null;
            if (menuCode.equals("FA")) {
                feeFlag = listData.getMen_dat().get(0).getData_value();
            }
            if (menuCode.equals("LC")) {
                staffCode = listData.getMen_dat().get(0).getData_value();
                studentCode = listData.getMen_dat().get(1).getData_value();
            }
            if (menuCode.equals("LB")) {
                cat_code = listData.getMen_dat().get(0).getData_value();
            }
            if (menuCode.equals("EV")) {
                cat_code = listData.getMen_dat().get(0).getData_value();
            }

            // A code with no matching case leaves this screen open and does nothing.
            switch (menuCode) {
                case "AD":
                    Navigator.startAdmissionActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced only while it still equals "0".
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlag);
                    }
                    Navigator.startFeeActivity(FeedBackListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(FeedBackListActivity.this, schoolId, staffCode);
                    finish();
                    break;
                case "CY":
                    Navigator.startAgg_DairyClass(FeedBackListActivity.this, schoolId, cat_code);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(FeedBackListActivity.this, schoolId, staffCode);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(FeedBackListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(FeedBackListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(FeedBackListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(FeedBackListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(FeedBackListActivity.this, schoolId, schoolName, startMonth, staffCode, studentCode);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(FeedBackListActivity.this, schoolId, cat_code);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(FeedBackListActivity.this, schoolId, cat_code);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(FeedBackListActivity.this, schoolId, schoolName,socketUrl);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(FeedBackListActivity.this, schoolId);
                    finish();
                    break;
                // SL only closes this screen and opens nothing.
                case "SL":
                    finish();
                    break;

            }

        }
    };

    /**
     * The back arrow opens the drawer, or closes it when it is already open.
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

    /**
     * Takes one page of rows and the next paging code. With seqCode "0" the rows replace the list,
     * otherwise they are appended, and seqCode then becomes nb. Example: after a filter change
     * seqCode is "0", a reply of 10 rows with code "X" leaves exactly those 10 rows, and the
     * following reply adds to them.
     */
    public void updateRecyclerView(ArrayList<FeedbackListBeanData> mNb, String nb) {

        if (seqCode.equalsIgnoreCase("0")) {
            mFeedback.clear();
        }

        seqCode = nb;
        if (mNb != null && mNb.size() > 0) {
            mFeedback.addAll(mNb);
            mAdapter.notifyDataSetChanged();
        }
        if (mFeedback.size() > 0) {
            setEmptyView(false);
        } else {
            // With no rows at all the adapter is rebuilt, which also shows the empty message.
            setUpRecyclerView();
        }

        // Progress dialog and refresh indicator are closed on every reply, including an empty one.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }


    /**
     * Stores the filter response, which the new-feedback form also reads, and rebuilds all three
     * spinners only when its status is S. Any other status still replaces filterResponseData but
     * keeps the old spinners.
     */
    public void updateFeedbackFilters(FeedBackFilterResponse filterResponse) {
        this.filterResponseData = filterResponse;
        Log.e("FB", "filterResponse " + filterResponse.toString());
        if (filterResponse.getResStat().equalsIgnoreCase("S")) {
            resetCategorySpinner();
            resetStaffSpinner();
            resetStatusSpinner();
        }
    }

    /**
     * The add icon opens the new-feedback form (category from the filter data, subject, message);
     * its submit sends it with FeedbackActivityHelper.requestForFeedback.
     */
    private void showPopUp() {
        findViewById(R.id.addFeedback_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View form = getLayoutInflater().inflate(R.layout.activity_feedback, null);
                final android.app.AlertDialog popUp = new android.app.AlertDialog.Builder(FeedBackListActivity.this).setView(form).create();
                final Spinner category = (Spinner) form.findViewById(R.id.sp_category);
                // Copies the categories, or uses an empty list before filters arrive, so spinner
                // positions index this same list when the form is submitted.
                final ArrayList<FeedbackCategory> categories = filterResponseData == null || filterResponseData.getResData().getCategory() == null
                        ? new ArrayList<FeedbackCategory>() : new ArrayList<FeedbackCategory>(filterResponseData.getResData().getCategory());
                ArrayList<String> names = new ArrayList<>();
                for (FeedbackCategory feedbackCategory : categories) {
                    names.add(feedbackCategory.getCatName());
                }
                category.setAdapter(new ArrayAdapter<String>(FeedBackListActivity.this, R.layout.spinner_item, names));
                form.findViewById(R.id.feedback_closeBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUp.dismiss();
                    }
                });
                form.findViewById(R.id.tv_submitBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String subject = ((EditText) form.findViewById(R.id.tv_titleTxt)).getText().toString();
                        String message = ((EditText) form.findViewById(R.id.tv_message)).getText().toString();
                        // With no category selected (position below 0, as with an empty list) an
                        // empty category id is sent.
                        String categoryId = category.getSelectedItemPosition() < 0 ? "" : categories.get(category.getSelectedItemPosition()).getCatId();
                        // The dialog is handed to the helper together with the form values and the
                        // stored mobile number; this handler does not dismiss it.
                        helper.requestForFeedback(popUp, schoolId, subject, message, categoryId, NeverSkipSchoolPreferences.getMobileNo());
                    }
                });
                popUp.show();
            }
        });
    }

    public void selectedFilters(ArrayList<AllFeedbackFilters> selectedFilterList) {
    }

    private void clearMessageClickListener() {
        // Empties the search box and reloads from page one with a new list, a rebuilt adapter and
        // seqCode "0".
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchET.setText("");
                mSearchString = searchET.getText().toString();
                mFeedback = null;
                mFeedback = new ArrayList<>();
                mAdapter.notifyDataSetChanged();
                setUpRecyclerView();
                DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
                seqCode = "0";
                Utils.hideKeyboard(FeedBackListActivity.this);
                setUpListView();
            }
        });
    }

    private void setUpSearchActionInKeyboard() {

        // Only the keyboard's search action is consumed; any other action returns false so default
        // handling continues.
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // A search resets rows, adapter and paging like a refresh, hides the keyboard and
                // requests page one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchET.getText() != null) {
                        mSearchString = searchET.getText().toString();
                        mFeedback = null;
                        mFeedback = new ArrayList<>();
                        mAdapter.notifyDataSetChanged();
                        setUpRecyclerView();
                        seqCode = "0";
                        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
                        Utils.hideKeyboard(FeedBackListActivity.this);
                        setUpListView();
                        handled = true;
                    }

                }
                return handled;
            }
        });
    }

    private void searchMessage() {
        ListFilterSearch(clearMessage);
    }

    /**
     * Shows the clear button only while the search box holds text.
     */
    public void ListFilterSearch(final Button clearMessage) {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    clearMessage.setVisibility(View.GONE);
                } else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setDate(Calendar calendar) {
        String datess = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        seqCode = "0";
        DataStorage.getInstance().setSeqCode("0");
        if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
            Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
        } else {
            Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
        }
        DataStorage.getInstance().setSelDate(datess);
        this.datess.setText(datess);
    }

    /**
     * Rebuilds the status spinner from filterResponseData, which must already be set. Names are
     * wrapped in NothingSelectedSpinnerAdapter, and positions run one higher than name indexes:
     * the listener ignores position 0 and a saved index gets +1.
     */
    public void resetStatusSpinner() {
        ArrayList<String> spinnerArray = new ArrayList<String>();
        if(filterResponseData.getResData().getStatus() != null)
            for (int i = 0; i < filterResponseData.getResData().getStatus().size(); i++) {
                spinnerArray.add(filterResponseData.getResData().getStatus().get(i).getsName());
            }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_status.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_item_sub_status, this));


        /*
            SET UP PREVIOUS DATA
        */

        ArrayList<String> statusArrayList = DataStorage.getInstance().getStatus_ids();
        // The listener is removed while a saved choice is restored and is attached again
        // afterwards.
        sp_status.setOnItemSelectedListener(null);
        if (statusArrayList.size() > 0) {
            // Restores only the first saved status code. checkIdsStatus gives its index, and +1
            // turns that into a spinner position. With three statuses and a match at index 2, the
            // position is 3, which passes 3 <= 3. With no statuses the position is 1, which fails
            // 1 <= 0, so nothing is selected.
            int pos = checkIdsStatus(statusArrayList.get(0), (ArrayList<FeedBackStatus>) filterResponseData.getResData().getStatus());
            pos = pos+1;
            if (pos <= spinnerArray.size()) {
                sp_status.setSelection(pos, true);
            }
            Log.i("FeedBackListActivity", "SetSelection "+"Status "+pos);
        }

        sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 never starts a request.
                if (position != 0) {
                    if (position >= 1) {
                        if (sp_status.getItemAtPosition(position).toString() != null) {
                            close_status.setVisibility(View.VISIBLE);
                            // A pick replaces any earlier status, saves the codes of entries with
                            // the picked name to DataStorage, and reloads from page one with the
                            // other filters kept.
                            status_ids.clear();
                            seqCode = "0";
                            DataStorage.getInstance().setSeqCode("0");
                            String value = sp_status.getItemAtPosition(position).toString();
                            for (int i = 0; i < filterResponseData.getResData().getStatus().size(); i++) {
                                if (value == filterResponseData.getResData().getStatus().get(i).getsName()) {
                                    String id_cat = filterResponseData.getResData().getStatus().get(i).getsCode();
                                    status_ids.add(id_cat);
                                    DataStorage.getInstance().setStatus_ids(status_ids);
                                }
                            }
                            if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                                Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                                helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                            } else {
                                Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the index of the first status whose code equals the given one, ignoring case, or 0
     * when none matches, so an unknown code maps to the first status. Example: codes [A, B] with
     * "b" return 1.
     */
    public int checkIdsStatus(String status, ArrayList<FeedBackStatus> statusList) {
        int i = 0;
        int j = 0;
        for (i = 0; i < statusList.size(); i++) {

            if (status.equalsIgnoreCase(statusList.get(i).getsCode())) {

                return i;
            }

        }
        return j;

    }

    /**
     * Builds the category spinner the same way as the status spinner, including the one-higher
     * positions. Here the listener is removed after the new adapter is set, and the restored
     * choice uses setSelection without animation.
     */
    public void resetCategorySpinner() {

        ArrayList<String> spinnerArray = new ArrayList<String>();
        if (filterResponseData.getResData().getCategory() != null)
            for (int i = 0; i < filterResponseData.getResData().getCategory().size(); i++) {
                spinnerArray.add(filterResponseData.getResData().getCategory().get(i).getCatName());
            }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_categorys.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_item_sub_cat, this));

        /*
            SET UP PREVIOUS DATA
        */

        spinner_categorys.setOnItemSelectedListener(null);
        // Restores the first saved category id through checkIds, using the same +1 and bound check
        // as the status spinner.
        ArrayList<String> catArrayList = DataStorage.getInstance().getCat_ids();
        if (catArrayList.size() > 0) {
            int pos = checkIds(catArrayList.get(0), (ArrayList<FeedbackCategory>) filterResponseData.getResData().getCategory());
            pos = pos+1;
            if (pos <= spinnerArray.size()) {
                spinner_categorys.setSelection(pos, false);
            }
            Log.i("FeedBackListActivity", "SetSelection "+pos);
        }

        spinner_categorys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position >= 1) {
                        if (spinner_categorys.getItemAtPosition(position).toString() != null) {
                            // A pick replaces any earlier category, saves the ids to DataStorage
                            // and reloads from page one.
                            cat_ids.clear();
                            close_cat.setVisibility(View.VISIBLE);
                            seqCode = "0";
                            DataStorage.getInstance().setSeqCode("0");

                            String value = spinner_categorys.getItemAtPosition(position).toString();
                            for (int i = 0; i < filterResponseData.getResData().getCategory().size(); i++) {
                                if (value == filterResponseData.getResData().getCategory().get(i).getCatName()) {
                                    String id_cat = filterResponseData.getResData().getCategory().get(i).getCatId();
                                    cat_ids.add(id_cat);
                                    DataStorage.getInstance().setCat_ids(cat_ids);
                                }
                            }
                            if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                                Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                                helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                            } else {
                                Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the index of the first category whose id equals the given one, ignoring case, or 0
     * when none matches. Example: ids [c1, c2, c3] with "C3" return 2, which becomes spinner
     * position 3.
     */
    public int checkIds(String category, ArrayList<FeedbackCategory> categoryIds) {
        int i = 0;
        int j = 0;
        for (i = 0; i < categoryIds.size(); i++) {
            if (category.equalsIgnoreCase(categoryIds.get(i).getCatId())) {
                return i;
            }

        }

        return j;
    }

    /**
     * Staff entries with an empty name are left out of the spinner, so spinner positions no longer
     * line up with list indexes; checkStaffIds counts in the same way. Every staff entry needs a
     * non-null name, because isEmpty is called on it.
     */
    public void resetStaffSpinner() {
        ArrayList<String> spinnerArray = new ArrayList<String>();
        if (filterResponseData.getResData().getStaffs() != null) {
            for (int i = 0; i < filterResponseData.getResData().getStaffs().size(); i++) {
                if (!filterResponseData.getResData().getStaffs().get(i).getStaff_name().isEmpty())
                    spinnerArray.add(filterResponseData.getResData().getStaffs().get(i).getStaff_name());
            }
        }
        // The listener is removed before the new adapter is set, so neither the adapter change nor
        // the restore below runs with the request listener attached.
        sp_staff.setOnItemSelectedListener(null);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_staff.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_item_sub_staff, this));

        /*
            SET UP PREVIOUS DATA
        */

        ArrayList<String> staffIdsArrayList = DataStorage.getInstance().getStaff_ids();
        if (staffIdsArrayList.size() > 0) {
            // Restores the first saved staff id. The index among named staff, plus 1, gives the
            // spinner position.
            int pos = checkStaffIds(staffIdsArrayList.get(0), (ArrayList<FeedbackStaff>) filterResponseData.getResData().getStaffs());
            pos = pos+1;
            if (pos <= spinnerArray.size()) {
                sp_staff.setSelection(pos, true);
            }
            Log.i("FeedBackListActivity", "SetSelection "+"Staff "+pos);
        }
        sp_staff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position >= 1) {
                        if (sp_staff.getItemAtPosition(position).toString() != null) {
                            // A pick replaces any earlier staff filter, saves the ids to
                            // DataStorage and reloads from page one.
                            staff_ids.clear();
                            close_staff.setVisibility(View.VISIBLE);
                            seqCode = "0";
                            DataStorage.getInstance().setSeqCode("0");
                            String value = sp_staff.getItemAtPosition(position).toString();
                            for (int i = 0; i < filterResponseData.getResData().getStaffs().size(); i++) {
                                if (value == filterResponseData.getResData().getStaffs().get(i).getStaff_name()) {
                                    String id_cat = filterResponseData.getResData().getStaffs().get(i).getStaff_id();
                                    staff_ids.add(id_cat);
                                    DataStorage.getInstance().setStaff_ids(staff_ids);
                                }
                            }
                            if (Utils.isNetworkAvailable(FeedBackListActivity.this)) {
                                Utils.showProgressDialog(FeedBackListActivity.this, false, getResources().getString(R.string.loading_message));
                                helper.requestForFeedbackList(schoolId, status_ids, cat_ids,staff_ids,dateString);
                            } else {
                                Utils.showAlertDialog(FeedBackListActivity.this, " ", "The internet connection appears to be offline");
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the position of the matching staff among named entries only, or 0 when none matches.
     * Example: [("", s1), ("Ann", s2), ("Bob", s3)] with "s3" raises j to 1 at Ann and 2 at Bob
     * and returns 1, which becomes spinner position 2, the Bob row.
     */
    public int checkStaffIds(String staff, ArrayList<FeedbackStaff> staffIds) {
        int i = 0;
        int j = 0;
        // j counts only staff entries with a name, matching the spinner positions
        for (i = 0; i < staffIds.size(); i++) {
            if (!staffIds.get(i).getStaff_name().isEmpty()){
                j++;
                if (staff.equalsIgnoreCase(staffIds.get(i).getStaff_id())) {
                    return j - 1;
                }
            }

        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the rows while the screen is hidden; onResume loads page one again.
        mFeedback.clear();
    }

    @Override
    protected void onDestroy() {
        // Empties the three id lists and the stored date and hands them to DataStorage, so the
        // next instance of this screen starts without filters or a date label.
        super.onDestroy();
        status_ids.clear();
        staff_ids.clear();
        cat_ids.clear();
        DataStorage.getInstance().setStatus_ids(status_ids);
        DataStorage.getInstance().setStaff_ids(staff_ids);
        DataStorage.getInstance().setCat_ids(cat_ids);
        DataStorage.getInstance().setSelDate("");
    }
}
