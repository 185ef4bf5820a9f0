/*
 * Shows a school's document list inside a slide-out navigation drawer and pages that list from a
 * document service. onCreate reads the launching intent's extras, binds views, wires the drawer
 * toggle and back-arrow button, builds the drawer menu from a home-menu JSON saved in preferences,
 * then requests the first page. Requests go through DocumentServiceProxy with mSeqCode as the page
 * cursor; documentResponseSuccess stores the first page, appends later ones and saves the returned
 * cursor, which onScrollEnd uses to fetch more. Tapping a drawer entry dispatches on its menu code
 * to a Navigator screen and then closes this activity.
 */
package com.pelnetra.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DocumentAdapter;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.ClearBadgeEvent;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.documentList.DocumentDetails;
import com.pelnetra.model.documentList.DocumentListResponse;
import com.pelnetra.model.documentList.DocumentResponseListener;
import com.pelnetra.model.documentList.DocumentServiceProxy;
import com.pelnetra.model.documentList.GetDocumentListRequest;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own DocumentResponseListener for service replies and NoticeboardScrollListener for
 * end-of-list paging; both paths share mSeqCode and mMessages, so page state changes only through
 * the callbacks below.
 */
public class DocumentListActivity extends AppCompatActivity implements DocumentResponseListener, NoticeboardScrollListener {


    /**
     * Self reference set in getIntentValues; the CY drawer case uses it instead of
     * DocumentListActivity.this, so it must be set before any drawer click.
     */
    private DocumentListActivity activity;

    private MenorImageView schoolImageIV;

    private DrawerLayout mSlideMenuDrawerLayout;

    private FrameLayout mContentFrameLayout;

    /**
     * socketUrl is read from the intent first and then replaced by the value in the stored home
     * menu during setUpLeftMenu; the TP drawer case passes it on.
     */
    public String schoolId,socketUrl;
    private String schoolName, startMonth,showSchListFlag;

    public HashMap<String, Integer> map;
    private DrawerListAdapter adapter;

    protected DocumentAdapter mAdapter;

    private TextView mTitle;

    private Context mContext;

    private ListView mDrawerListListView;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeLayout;

    protected TextView mErrorTextView;

    /**
     * Loaded documents; null marks that the next successful reply is a first page, which is why
     * setUpDocumentList sets it to null before a fresh load.
     */
    protected ArrayList<DocumentDetails> mMessages;

    protected String mSearchString = "";

    /**
     * Paging cursor sent as seq_id; "0" asks for the first page, and while it stays "0"
     * onScrollEnd requests nothing more.
     */
    protected String mSeqCode;

    protected EditText mSearchEditText;

    /**
     * Filled by ButterKnife.bind in onCreate through DocumentListActivity_ViewBinding; it must
     * stay non-private for that class to assign it.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * The order matters: the intent extras and the bind come first, setUpToolbar must find the
     * drawer views before clickListeners and setUpSlideMenu use them, and initViews must find the
     * search field before setUpDocumentList clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpRecyclerView();
        setUpLeftMenu();
        setUpDocumentList();
    }

    /**
     * Starts a fresh load: clearing mMessages and resetting the cursor to "0" makes
     * documentResponseSuccess treat the reply as a first page and replace rather than append.
     * Offline, it only shows a toast and stops the refresh spinner when one exists.
     */
    private void setUpDocumentList() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeDocumentListApi();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    private void setUpSwipeToRefresh(){
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initViews(){
        // Set here so the toasts and dialogs that use mContext later have a context.
        mContext = this;
        mSeqCode = "0";
        mRecyclerView = (RecyclerView) findViewById(R.id.document_RecyclerView);
        mSearchEditText = (EditText) findViewById(R.id.document_search_EditText);
    }

    private void setUpRecyclerView(){
    }

    /**
     * Parses the home-menu JSON saved in preferences; getRes_data() must be non-null, as each
     * following line dereferences it. The stored school name and socket URL overwrite the intent
     * values, and the menu list feeds the drawer.
     */
    private void setUpLeftMenu() {
        HomeStatusList list = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(),false);
        schoolName = list.getRes_data().getSch_name();
        TextView schoolNameTextView = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTextView.setText(schoolName);
        setupHomeStatusListViews(list.getRes_data().getMenu_list());
        socketUrl = list.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> parentItems) {
        adapter = new DrawerListAdapter(this, parentItems, map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Clicks read the tapped HomeStatusListData's menu code; every listed code except SL opens a
     * screen via Navigator and then finishes this activity, SL only finishes, and an unlisted code
     * does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData homeStatusListItemData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            // The code must be non-null, because equals and the switch are called on it.
            String key = homeStatusListItemData.getMen_code();
            // Extra values come from getMen_dat() only for the codes that use them: FA reads entry
            // 0 into fee_date, LC reads entries 0 and 1 into month and year, LB and EV read entry
            // 0 into lib. Those lists must hold enough entries or get throws
            // IndexOutOfBoundsException; other codes keep the empty or null defaults.
            String fee_date = "";
            if (key.equals("FA")) {
                fee_date = homeStatusListItemData.getMen_dat().get(0).getData_value();
            }
            String month = null;
            String year = null;
            if (key.equals("LC")) {
                month = homeStatusListItemData.getMen_dat().get(0).getData_value();
                year = homeStatusListItemData.getMen_dat().get(1).getData_value();
            }
            String lib = null;
            if (key.equals("LB")) {
                lib = homeStatusListItemData.getMen_dat().get(0).getData_value();
            }
            if (key.equals("EV")) {
                lib = homeStatusListItemData.getMen_dat().get(0).getData_value();
            }
            switch (key) {
                case "TT":
                    Navigator.startTimetableActivity(DocumentListActivity.this, schoolId, schoolName,showSchListFlag);
                    DocumentListActivity.this.finish();
                    break;

                case "DN":
                    Navigator.startDailyNoticesActivity(DocumentListActivity.this, schoolId, schoolName);
                    DocumentListActivity.this.finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(DocumentListActivity.this, schoolId, schoolName, startMonth);
                    DocumentListActivity.this.finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;

                case "FA":
                    // The stored fee flag is overwritten with this entry's date only while it
                    // still equals "0"; a stored value other than "0" is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_date);
                    }
                    Navigator.startFeeActivity(DocumentListActivity.this, schoolId, schoolName,showSchListFlag);
                    DocumentListActivity.this.finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(DocumentListActivity.this, schoolId, schoolName);
                    DocumentListActivity.this.finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(DocumentListActivity.this, schoolId, schoolName, startMonth);
                    DocumentListActivity.this.finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;
                case "CY":
                    // Uses the activity field set in getIntentValues rather than the outer this,
                    // to the same effect once that field is set.
                    Navigator.startAgg_DairyClass(activity, activity.schoolId, lib);
                    activity.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(DocumentListActivity.this, schoolId, schoolName);
                    DocumentListActivity.this.finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(DocumentListActivity.this, schoolId, schoolName,socketUrl);
                    DocumentListActivity.this.finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(DocumentListActivity.this, schoolId, schoolName, startMonth, month, year);
                    DocumentListActivity.this.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(DocumentListActivity.this, schoolId, schoolName);
                    DocumentListActivity.this.finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(DocumentListActivity.this, schoolId, month);
                    DocumentListActivity.this.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(DocumentListActivity.this, schoolId);
                    DocumentListActivity.this.finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(DocumentListActivity.this, schoolId, month);
                    DocumentListActivity.this.finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(DocumentListActivity.this, schoolId, lib);
                    DocumentListActivity.this.finish();
                    break;

                case "SL":
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(DocumentListActivity.this, schoolId, lib);
                    DocumentListActivity.this.finish();
                    break;

            }
        }
    };


    /**
     * Builds a drawer toggle whose callbacks hide the keyboard when the drawer opens and slide the
     * content frame along with the drawer.
     */
    private void setUpSlideMenu() {
        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open,
                R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(DocumentListActivity.this);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content by the drawer's visible width: at slideOffset 0.5 with a 300
                // px drawer the frame sits at x = 150, and at offset 0 it returns to x = 0.
                float offest = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(offest);
            }
        };

        // Set the drawer toggle as the listener
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);

        // Start with the drawer closed
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);

        // Remove the black overlay when moving over the content view
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    /**
     * Looks up the logo view, drawer list, content frame and drawer layout; setUpSlideMenu,
     * setUpLeftMenu and the back-arrow listener depend on these being non-null.
     */
    private void setUpToolbar() {
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * getExtras() must be non-null, so the launching intent has to carry extras; a missing key
     * just leaves that field null.
     */
    private void getIntentValues() {
        activity = this;
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");

    }




    /**
     * Called at the end of the list; a cursor of "0" means no page has loaded yet or the server
     * returned "0" as its next cursor, so no request is sent.
     */
    @Override
    public void onScrollEnd() {
        if (!mSeqCode.equals("0"))
            invokeDocumentListApi();
    }


    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back arrow toggles the start drawer: it closes it when open and opens it otherwise.
     */
    private void backArrowPressed(){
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

    /**
     * Offline calls return silently. The request carries fixed api and app names, the stored
     * installation key, empty filter fields, the current cursor and the school id; the activity,
     * being a DocumentResponseListener, is handed to DocumentServiceProxy to receive the reply.
     */
    private void invokeDocumentListApi() {
        if (Utils.isNetworkAvailable(this)) {
            GetDocumentListRequest getDocumentListRequest = new GetDocumentListRequest();
            getDocumentListRequest.setApi_name("getDocList");
            getDocumentListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            getDocumentListRequest.setApp_key("AAA001");
            getDocumentListRequest.setSel_dat("");
            getDocumentListRequest.setStatus("");
            getDocumentListRequest.setSer_str("");
            getDocumentListRequest.setSeq_id(mSeqCode);
            getDocumentListRequest.setSch_id(schoolId);

            new DocumentServiceProxy(this, this).getDocumentList(getDocumentListRequest);
        }
    }

    /**
     * Only a res_stat of "S" with a non-null doc list changes state. Example: a first reply with
     * seq_id "20" stores the list and sets the cursor to "20"; a next reply with "40" is appended,
     * while a repeated "20" is skipped, so the same page is not added twice.
     */
    @Override
    public void documentResponseSuccess(DocumentListResponse res) {

        if (res.getRes_stat().equals("S")) {

            // A null list is logged and leaves both mMessages and the cursor unchanged.
            if (res.getRes_data().getDoc_list()==null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                if (mMessages == null) {
                    mMessages = res.getRes_data().getDoc_list();
                    setUpRecyclerView();
                    // Runs before the cursor is updated below, so it sees the cursor that was
                    // sent, "0" after setUpDocumentList.
                    clearBadgeText();

                } else if (!mSeqCode.equals(res.getRes_data().getSeq_id())) {
                    mMessages.addAll(res.getRes_data().getDoc_list());
                    mAdapter.notifyDataSetChanged();
                }
                // Saved for both first and later pages, so a reply returning "0" stops further
                // scroll-end requests.
                mSeqCode = res.getRes_data().getSeq_id();
            }

        } else {
            setUpRecyclerView();
        }
    }

    /**
     * Posts a noticeboard ClearBadgeEvent only when the cursor parses to 0; a non-numeric cursor
     * throws NumberFormatException, which is caught and the cursor logged.
     */
    private void clearBadgeText() {
        try {
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0)
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
        } catch (Exception e) {
            Log.d(this.getClass().getName(), mSeqCode);
        }
    }

    /**
     * A null message skips the alert dialog, but the progress dialog is dismissed in both cases.
     */
    @Override
    public void documentResponseFailure(String failureMessage) {
        if (failureMessage != null) {
            Utils.showAlertDialog(mContext,
                    mContext.getResources().getString(R.string.error), failureMessage);
        }
        Utils.dismissProgressDialog();
    }

}
