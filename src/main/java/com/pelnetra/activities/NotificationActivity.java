/*
 * Shows the school's notification list with page-by-page loading, plus a side drawer that leads to
 * the school's other screens. onCreate wires the views, reads the intent extras, fills the drawer
 * from the cached home-menu JSON, builds the list adapter and then asks for the first page. Each
 * request sends mSeqCode as its cursor. The reply appends to or replaces mNotifications and hands
 * back the next cursor. Pull-to-refresh clears the list and resets the cursor to "0", and reaching
 * the end of the list asks for the next page unless the cursor is "0".
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.pelnetra.adapter.NotificationListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.ClearBadgeEvent;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.notification.NotificationListListener;
import com.pelnetra.model.notification.NotificationListServiceProxy;
import com.pelnetra.model.notification.NotificationRequest;
import com.pelnetra.model.notification.NotificationResponse;
import com.pelnetra.model.notification.NotificationResponseDatas;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity passes itself to NotificationListAdapter as the NoticeboardScrollListener, so
 * onScrollEnd is where paging is triggered.
 */
public class NotificationActivity extends AppCompatActivity implements NoticeboardScrollListener {
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public HashMap<String, Integer> map;
    /**
     * schoolId comes from the school_id extra and goes into every list request and every screen
     * opened from the drawer; socketUrl comes from the cached menu and is passed only to the
     * transport screen.
     */
    public String schoolId, socketUrl;
    private MenorImageView schoolImageIV;
    private TextView mTitleTextView, mEmptyTextView;
    private ImageView mMenuImageView;
    private RecyclerView mRecyclerView;
    private ArrayList<NotificationResponseDatas> mNotifications = new ArrayList<NotificationResponseDatas>();
    private NotificationListAdapter mAdapter;
    /**
     * Paging cursor sent with each request: "0" asks for the first page, and once the server
     * returns "0" onScrollEnd stops loading more.
     */
    private String mSeqCode = "0";
    private SwipeRefreshLayout mSwipeLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;
    /**
     * showSchListFlag and startMonth are read from the intent only to be passed on to other
     * screens from the drawer.
     */
    private String showSchListFlag;
    private String startMonth;
    /**
     * The intent value is overwritten by the cached menu's school name, because setUpLeftMenu runs
     * after getIntentValues.
     */
    private String schoolName;
    private NotificationActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_super_notification);
        ButterKnife.bind(this);
        initViews();
        setUpToolbar();
        // getIntentValues must run before setUpLeftMenu and invokeNotificationsListApi, since both
        // read schoolId. setUpRecyclerView runs before the first request so the empty view shows
        // and mAdapter exists until data arrives.
        getIntentValues();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpRecyclerView();
        invokeNotificationsListApi();
        setUpSwipeToRefresh();
    }

    private void initViews() {
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNotifications_RecyclerView);
        mEmptyTextView = (TextView) findViewById(R.id.fragNotifications_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragNotifications_SwipeRefreshLayout);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden and the toolbar's own TextView shows the screen name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        toolBarTitle.setText(getResources().getString(R.string.notification));
    }

    private void setUpRecyclerView() {
        // The list is null after a pull-to-refresh or when a reply carried no not_list, so an
        // empty list is put in its place before the adapter is built.
        if (mNotifications == null) {
            mNotifications = new ArrayList<NotificationResponseDatas>();
        }
        if (mNotifications.size() > 0) {
            setEmptyView(false);
        } else {
            /* Show Empty View */
            setEmptyView(true);
        }
        // A new adapter is built over the current list object each time, so this must be called
        // again whenever mNotifications is replaced rather than appended to.
        mAdapter = new NotificationListAdapter(NotificationActivity.this, mNotifications, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(NotificationActivity.this)) {
                    // Clearing the list makes the next success take the replace branch, and the
                    // "0" cursor fetches the first page again and clears the badge again.
                    mNotifications = null;
                    mSeqCode = "0";
                    invokeNotificationsListApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(NotificationActivity.this, NotificationActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }


        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The top of the first visible row decides whether the list is scrolled. A top of
                // 0 keeps pull-to-refresh enabled, and a top of -40 (row partly scrolled off)
                // disables it, so a downward drag scrolls the list instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();

                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Method to display the specific screen for a notice card
     */
    public void loadSpecificActiviity(String nbID) {
        Intent intent = new Intent();
        intent.setClass(this, SpecificNoticeBoardActivity.class);
        intent.putExtra("NB_ID", nbID);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden text takes no layout space over the list.
     */
    private void setEmptyView(boolean show) {
        if (show) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void invokeNotificationsListApi() {
        if (Utils.isNetworkAvailable(this)) {
            // The blocking dialog is skipped during pull-to-refresh, where the swipe spinner
            // already shows progress.
            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(this, false, getString(R.string.loading_notifications));
            }
            NotificationRequest request = createNotificationRequest();
            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_notifications));
            }
            NotificationListServiceProxy proxy = new NotificationListServiceProxy(
                    NotificationActivity.this, new NotificationListListener() {
                @Override
                public void onNotificationListSuccess(NotificationResponse response) {
                    // With no res_data, the list and the cursor stay as they were; only the dialog
                    // and the spinner are cleared.
                    if (response.getRes_data() != null) {
                        // For example, a first page of 10 items finds the list empty, replaces it
                        // and rebuilds the adapter; a later page of 10 is appended, giving 20, and
                        // only a refresh is needed.
                        if (mNotifications != null && mNotifications.size() > 0) {
                            mNotifications.addAll(response.getRes_data().getNot_list());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mNotifications = response.getRes_data().getNot_list();
                            setUpRecyclerView();
                        }

                        // The returned cursor is sent with the next request from onScrollEnd.
                        mSeqCode = response.getRes_data().getSeq_code();
                    }
                    Utils.dismissProgressDialog();
                    mSwipeLayout.setRefreshing(false);
                }

                @Override
                public void onNotificationListFailure(String msg) {
                    // The recycler is rebuilt only when nothing is shown, so the empty view
                    // appears; rows already loaded stay visible under the alert.
                    if (mNotifications == null || mNotifications.size() == 0) {
                        setUpRecyclerView();
                    }
                    mSwipeLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(NotificationActivity.this, "", msg);
                }
            });
            // The notifications badge is cleared only for first-page loads, including
            // pull-to-refresh. It is posted before the request, so it clears even if the request
            // fails.
            if (mSeqCode != null && mSeqCode.equals("0")) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTIFICATIONS));
            }
            proxy.getNotificationList(request);
        } else {
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(NotificationActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    private NotificationRequest createNotificationRequest() {
        NotificationRequest request = new NotificationRequest();
        request.setApi_name("notificationList");
        // The installation key is read from stored preferences on every request; the school id and
        // the cursor select which page of whose notices comes back.
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("APP_KEY_PLACEHOLDER");
        request.setSch_id(schoolId);
        request.setSeq_code(mSeqCode);
        return request;
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NotificationActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves right with the drawer: a slide offset of 0.5 on a 300 px
                // drawer shifts it by 150 px.
                float mContentMarginLeft = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(mContentMarginLeft);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim almost invisible, so the content is not dimmed
        // while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    private void setUpLeftMenu() {
        // The stored home-menu JSON must parse to an object with res_data, since both are used
        // without null checks.
        HomeStatusList obj = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(obj.getRes_data().getSch_logo(), false);
        schoolName = obj.getRes_data().getSch_name();
        TextView schoolTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolTitle.setText(schoolName);
        setupHomeStatusListViews(obj.getRes_data().getMenu_list());
        socketUrl = obj.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        // The drawer adapter gets schoolId, so this depends on getIntentValues having run first.
        adapter = new DrawerListAdapter(NotificationActivity.this, menuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    private void getIntentValues() {
        // get the intent values and set it as a global variable
        schoolId = getIntent().getExtras().getString("school_id");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        startMonth = getIntent().getExtras().getString("start_month");
        schoolName = getIntent().getExtras().getString("school_name");


    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow opens and closes the drawer instead of going back.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);

                }

            }
        });


    }

    @Override
    public void onScrollEnd() {
        // A "0" cursor here means the last reply said there are no more pages, or no reply has
        // arrived yet, so nothing is requested.
        if (!mSeqCode.equals("0")) {
            invokeNotificationsListApi();
        }
    }


    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int groupPosition, long id) {
            // The menu code of the tapped row picks the destination, and its men_dat entries
            // supply extra values for some codes.
            HomeStatusListData homeStatusData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(groupPosition);
            String val = homeStatusData.getMen_code();
            // For FA, the first men_dat value is the fee flag; for all other codes it is empty.
            String feeFalg = val.equals("FA")
                    ? homeStatusData.getMen_dat().get(0).getData_value() : "";
            // These stay null unless the code is LC (class and wing ids) or LB/EV (menu value), so
            // other cases that pass them send null.
            String selectedClassId = null;
            String selectedClassWingId = null;
            String selectedMenuValue = null;
            if (val.equals("LC")) {
                selectedClassId = homeStatusData.getMen_dat().get(0).getData_value();
                selectedClassWingId = homeStatusData.getMen_dat().get(1).getData_value();
            }

            if (val.equals("LB")) {
                selectedMenuValue = homeStatusData.getMen_dat().get(0).getData_value();
            }

            if (val.equals("EV")) {
                selectedMenuValue = homeStatusData.getMen_dat().get(0).getData_value();
            }

            // Each case below opens its screen and then finishes this one. An unknown code does
            // nothing. NT reopens this same screen, and SL only closes it.
            switch (val) {


                case "AD":

                    Navigator.startAdmissionActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(NotificationActivity.this, schoolId, selectedClassId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "CY":
                    Navigator.startAgg_DairyClass(NotificationActivity.this, schoolId, selectedMenuValue);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;


                case "EV":
                    Navigator.startAgg_EvaluationClass(NotificationActivity.this, schoolId, selectedMenuValue);
                    finish();
                    break;

                case "FA":
                    // The fee flag is stored only while the saved status is still "0"; once it is
                    // set, later taps leave it unchanged.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFalg);
                    }
                    Navigator.startFeeActivity(NotificationActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(NotificationActivity.this, schoolId, selectedClassId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(NotificationActivity.this, schoolId, selectedMenuValue);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(NotificationActivity.this, schoolId, schoolName, startMonth, selectedClassId, selectedClassWingId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;

                case "SL":
                    finish();
                    break;

                case "SR":
                    Navigator.startStaffroomActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(NotificationActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
            }
        }
    };

}
