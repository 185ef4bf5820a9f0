/*
 * Shows a paged list of online classes for one school, loaded from a server, with filters for
 * search text, date, subject, target type (All, Class / Group, Specific) and a selected contact
 * group. Every filter change resets the shared paging state, mSeqCode to "0" and mMessages to
 * null, then calls invokeOnlineClassApi, which reads all filter fields into one request.
 * responseSuccess either builds a new adapter or appends a page and stores the server's next
 * sequence code, which onScrollEnd sends back to load more. A side drawer is built from the cached
 * home menu, and picking an entry opens another screen and finishes this one.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.adapter.OnlineClassAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.liveclass.OnlineClassListing;
import com.pelnetra.model.liveclass.OnlineClassRequest;
import com.pelnetra.model.liveclass.OnlineClassResponse;
import com.pelnetra.model.liveclass.OnlineClassScrollListener;
import com.pelnetra.model.liveclass.OnlineClassserviceProxy;
import com.pelnetra.model.liveclass.OnlineResponseListener;
import com.pelnetra.model.mcontact.ContactRequest;
import com.pelnetra.model.mcontact.ContactResponse;
import com.pelnetra.model.mcontact.ContactServiceProxy;
import com.pelnetra.model.mcontact.GroupContactData;
import com.pelnetra.model.mcontact.SpecificContactData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the date picker (setDate), list responses (responseSuccess
 * and responseFailure), the adapter's scroll end and reload callbacks, and the Group spinner.
 */
public class LiveClass extends AppCompatActivity implements DatePickerFragmentclass.DateSetListener,OnlineResponseListener, OnlineClassScrollListener, ReloadNoticeboardListener,AdapterView.OnItemSelectedListener {

    LinearLayout Filter;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    public String url;
    public String UID;
    public String schoolId;
    public String socketUrl;
    public ImageView actionBarIV;
    ImageView close;
    public ImageView closesearch;
    @BindView(R.id.messageBackArrowBtn) ImageView messageBackArrowBtn;
    private FrameLayout mContentFrameLayout;
    public List<StudentList> mStudentList;
    public WebView webview;
    public SwipeRefreshLayout mSwipeLayout;
    public int studentIndex = 0;
    public RecyclerView RecycleView;
    private String mVno;
    public TextView subject;
    /**
     * Paging cursor sent as seq_code: "0" asks for the first page, each non-empty success stores
     * the code the server returns, and "-1" stops onScrollEnd from requesting more.
     */
    private String mSeqCode;
    private boolean ticketid;
    public int mStudentID = 0;
    public HashMap<String, Integer> map;
     /**
      * Date filter sent as dt_filter, set by setDate and cleared to empty by the close button and
      * swipe refresh.
      */
     private  String  dateString="" ;

    /**
     * Built in getIntentValues from the url, UID and school id extras.
     */
    String uri;


    /**
     * Subject id sent as sub_id with every list request, replaced when a subject is picked in the
     * subject spinner.
     */
    private String Sub_id = "0";
    /**
     * Stays null until the first contact response, and onItemSelected checks it to decide whether
     * the Filter row may be shown.
     */
    ArrayList<GroupContactData> mContactGroup = null;


    private MenorImageView schoolImageIV;
    private TextView mTitleTextView;
    private String schoolName;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    protected TextView mErrorTextView;
    private TextView dateTV;
    private LinearLayout mEmptyTextView;
    protected EditText mSearchEditText;
    private String mSearchString = "";
    private TextView mTitle;
    protected SwitchFragmentContent dialog;
    protected ImageView mAddPostImageView;
    private boolean mIsInvoking;
    /**
     * Rows currently listed. Null means the next non-empty page replaces the list and builds a new
     * adapter, while a non-null list gets later pages appended to it.
     */
    protected List<OnlineClassListing> mMessages;
    protected OnlineClassListing mOnlineClassListing;
    public static final String MESSAGE = "messages";
    private String startMonth;
    private String showSchListFlag;
    private OnlineClassAdapter mAdapter;
    /**
     * Read by sendContactRequest to decide whether to show a progress dialog.
     */
    private boolean mIsRefresh;
    private String mLoadUrl;
    private String mPeriodicCode = "T";
    /**
     * Target filter type: "C" for Class / Group, "S" for Specific, empty for All, set in
     * onItemSelected.
     */
    private String tar_filter_typ = "";
    private RelativeLayout actionBarHeaderRL;

    @BindView(R.id.Group) Spinner Group;
    @BindView(R.id.Contact) Spinner Contact;
    @BindView(R.id.sp_category) Spinner subjectSpinner;

    Activity mActivity;
    /**
     * Contacts whose ids are sent as tar_users, filled from the Contact spinner and cleared by All
     * and by swipe refresh.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();

    private List<SubjectList> Sub_ject = new ArrayList<>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();

    /**
     * Entries of the Group spinner. onItemSelected branches on these exact strings, so changing a
     * label here changes which branch runs.
     */
    String[] courses = {"All", "Class / Group", "Specific"};
    /**
     * Holds the most recently created LiveClass, set in onCreate and used by the CY drawer entry.
     */
    static LiveClass activity;


    /**
     * Setup runs in a fixed order: extras first, then views, then the features that use those
     * views, then the first list and contact requests.
     */
    @Override
    protected void onCreate(Bundle dd) {
        super.onCreate(dd);
        setContentView(R.layout.activity_live_class);

        ButterKnife.bind(this); // must come after setting view, but before any calls to get views
        getIntentValues(); // check for intent values before init the components
        // initViews also sends the subject request, whose JSON reads schoolId, so it depends on
        // getIntentValues having run first.
        initViews();
        setUpToolbar();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpSearchActionInKeyboard();
        setUpSwipeToRefresh();
        clickListeners();
        // Sends the first page request when online. onResume, which Android calls after onCreate,
        // also resets paging and requests the list.
        setUpLiveClass();
        setGroup();
        sendContactRequest();
        // Assigned after setup, so the static field is only set once onCreate has finished its
        // requests.
        activity = this;
        mActivity = this;
        Utils.initix(getApplicationContext());
    }

    /**
     * Parses the cached home menu JSON from preferences into a HomeStatusList and reads the school
     * logo, name, drawer entries and socket url from its res_data. The cached JSON must hold
     * res_data, or the first getter call fails with a NullPointerException.
     */
    private void setUpLeftMenu() {
        HomeStatusList homeStatusListData = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusListData.getRes_data().getSch_logo(), false);
        schoolName = homeStatusListData.getRes_data().getSch_name();
        TextView schoolNameTextView = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameTextView.setText(schoolName);
        ArrayList<HomeStatusListData> menuListData = homeStatusListData.getRes_data().getMenu_list();
        setupHomeStatusListViews(menuListData);
        // Kept for the TP drawer entry, which passes it to the transport screen.
        socketUrl = homeStatusListData.getRes_data().getSocket_url();
    }

    /**
     * Sets up all the components in the Slide menu
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuListData) {
        // Populating items in navigation drawers.

        adapter = new DrawerListAdapter(this, menuListData, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        // Row clicks go to onParentItemClickListener, which opens the matching screen.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Reads the clicked entry's men_code, pulls any needed values out of men_dat, then the switch
     * starts the matching screen and finishes this one. A code not listed in the switch does
     * nothing and leaves this screen open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            HomeStatusListData data = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String fee_status = "";
            String std_id = null;
            String section_id = null;
            String evaluation = null;
            String content = null;
            String men_code = data.getMen_code();
            // FA passes the first men_dat value as the fee status, which is stored only when the
            // saved flag is "0".
            if (men_code.equals("FA")) {
                fee_status = data.getMen_dat().get(0).getData_value();

            }

            // LC needs at least two men_dat entries: index 0 is used as std_id and index 1 as
            // section_id. With fewer entries get throws IndexOutOfBoundsException.
            if (men_code.equals("LC")) {
                std_id = data.getMen_dat().get(0).getData_value();
                section_id = data.getMen_dat().get(1).getData_value();

            }
            if (men_code.equals("LB")) {
                content = data.getMen_dat().get(0).getData_value();
            }
            if (men_code.equals("EV")) {
                evaluation = data.getMen_dat().get(0).getData_value();
            }
            // Each case that opens another screen calls finish afterwards, so pressing back there
            // does not return to this activity.
            switch (men_code) {
                case "AD":
                    Navigator.startAdmissionActivity(LiveClass.this, schoolId);
                    finish();

                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(LiveClass.this, schoolId, content);
                    finish();

                    break;
                case "AT":
                    Navigator.startAttendanceActivity(LiveClass.this, schoolId);
                    finish();

                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LiveClass.this, schoolId, schoolName);
                    finish();

                    break;
                case "CL":
                    Navigator.startCalendarActivity(LiveClass.this, schoolId, schoolName);
                    finish();

                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    finish();

                    break;
                case "CY":

                    // Uses the static activity field instead of LiveClass.this. That field holds
                    // the most recently created LiveClass.
                    Navigator.startAgg_DairyClass(activity, activity.schoolId, content);
                    activity.finish();
                    break;
                case "DN":

                    Navigator.startDailyNoticesActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(LiveClass.this, schoolId);
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(LiveClass.this, schoolId, evaluation);
                    finish();
                    break;

                case "FA":
                    // The fee flag from the menu is saved only while the stored flag is "0", so an
                    // earlier non-"0" value is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_status);
                    }
                    Navigator.startFeeActivity(LiveClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(LiveClass.this, schoolId);
                    finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(LiveClass.this, schoolId, std_id);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(LiveClass.this, schoolId, content);
                    finish();

                    break;

                // Reopens this same screen with the student and section ids read from the LC
                // entry's men_dat.
                case "LC":
                    Navigator.startLiveclassActivity(LiveClass.this, schoolId, schoolName, startMonth,std_id,section_id);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(LiveClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(LiveClass.this, schoolId);
                    finish();
                    break;

                // Only closes this screen and returns to the one below it.
                case "SL":
                    finish();
                    break;

                case "SR":
                    Navigator.startStaffroomActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(LiveClass.this, schoolId);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(LiveClass.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(LiveClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;



            }
        }
    };

    /**
     * Sets up the slide menu drawer layout
     */
    private void setUpSlideMenu() {
        //Creating ActionBarDrawerToggle
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            // Hides the soft keyboard when the drawer opens so it does not cover the menu.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(LiveClass.this);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content with the drawer instead of letting the drawer cover it. For
                // example, a 300 px drawer at slideOffset 0.5 shifts the content 150 px to the
                // right.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 makes the white scrim almost invisible, so the content stays
        // undimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Finds the views, starts the subject request and sets listeners for the date label, the
     * clear-date button, the add button and the clear-search button.
     */
    private void initViews() {
        dateTV = (TextView) findViewById(R.id.datess);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (LinearLayout) findViewById(R.id.fragFeedback_empty_Img);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        mSearchEditText = (EditText) findViewById(R.id.messageSearchET);
        mAddPostImageView = (ImageView) findViewById(R.id.fragNb_addPost_ImageView);
        closesearch = (ImageView) findViewById(R.id.closesearch);
        Filter = (LinearLayout) findViewById(R.id.Filter);
        getsubject();
        close = (ImageView) findViewById(R.id.close);
        // The clear-date button stays hidden until setDate shows it after a date is picked.
        close.setVisibility(View.GONE);

        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();

            }
        });
        // Drops the date filter and reloads from the first page. The search, subject and contact
        // filters are kept.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(LiveClass.this);
                invokeOnlineClassApi();

            }
        });

        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared DataStorage attachment and contact collections before opening
                // the create screen, so it does not start with data left from an earlier compose.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                Intent intent = new Intent(LiveClass.this, CreateOnlineClassActivity.class);
                intent.putExtra("schoolId", schoolId);
                startActivity(intent);

            }
        });

        // Drops the search text and reloads from the first page, keeping the date, subject and
        // contact filters.
        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closesearch.setVisibility(View.GONE);
                mMessages = null;
                mSeqCode = "0";
                mSearchString = "";
                mSearchEditText.getText().clear();
                Utils.hideKeyboard(LiveClass.this);
                invokeOnlineClassApi();
            }


        });
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The toolbar button calls Utils.showRateApp and then opens the drawer if it is closed or
     * closes it if it is open.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showRateApp(getApplicationContext(),mActivity);
                if (!mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Hides the default action bar title and shows the fixed text in the toolbar's own title view
     * instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText("Online Class");

    }

    /**
     * Resets the shared seq code in DataStorage and reads the school_id, url and UID extras. The
     * intent must carry extras, or getExtras returns null and the call fails. For example, url
     * "u", UID "7" and school id "3" give uri "u?uid=7&schid=3".
     */
    private void getIntentValues() {
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
        this.schoolId = this.getIntent().getExtras().getString("school_id");
        this.url = this.getIntent().getExtras().getString("url");
        this.UID = this.getIntent().getExtras().getString("UID");
        uri = url + "?uid=" + UID + "&schid=" + schoolId;
    }

    /**
     * Posts the subject request JSON as the form field "data" and parses the reply as ContentSub.
     * Status S fills the subject spinner, E shows err_desc as a toast when present, and N only
     * dismisses the progress dialog. A null body shows a server error toast. A failed request
     * shows a network or server alert, depending on whether a network is available.
     */
    private void getsubject() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", preparesubjectRequest().toString());
        AbstractWebServiceClient.post("https://app.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(LiveClass.this);

                if (!Utils.isNetworkAvailable(LiveClass.this)) {
                    Utils.showAlertDialog(LiveClass.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(LiveClass.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                if (responseString != null) {
                    Gson gson = new Gson();
                    ContentSub sub = gson.fromJson(responseString, ContentSub.class);
                    Utils.dismissProgressDialog(LiveClass.this);
                    if (sub.getResStat().equals("S")) {
                        setsub(sub.getResData());
                    } else if (sub.getResStat().equals("E")) {
                        com.pelnetra.model.error.Error errorData = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (errorData.getRes_data().getErr_desc() != null)
                            Utils.makeToast(LiveClass.this, errorData.getRes_data().getErr_desc());
                    } else if (sub.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(LiveClass.this);
                    }

                } else {
                    Utils.dismissProgressDialog(LiveClass.this);
                    Utils.makeToast(LiveClass.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Keeps the subject list and builds the spinner names in the same order. The
     * NothingSelectedSpinnerAdapter wrapper is used, and the listener ignores position 0. A null
     * body leaves Sub_ject null and the spinner untouched.
     */
    private void setsub(List<SubjectList> body) {


        Sub_ject = body;
        if (body != null) {
            try {

                List<String> name = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    name.add(Sub_ject.get(i).getSubjectName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(LiveClass.this, R.layout.spinner_item_sub, name);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_sub, this));
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {

                        // Positions above 0 are looked up by name in Sub_ject. If two subjects
                        // match, the last one wins, and if none matches sub_id stays null and null
                        // is passed on as the subject id.
                        if (position != 0) {
                            if (position >= 1 && subjectSpinner.getItemAtPosition(position).toString() != null) {
                                String selected = subjectSpinner.getItemAtPosition(position).toString();
                                String sub_id = null;
                                for (int i = 0; i < Sub_ject.size(); i++) {
                                    if (selected == Sub_ject.get(i).getSubjectName()) {
                                        sub_id = Sub_ject.get(i).getSubId();
                                    }

                                }

                                setSubjectData(selected, sub_id);
                            }

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {

                // Errors while building the spinner are only printed, so the subject filter is
                // simply not offered.
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the getContentLibSubjects request with the installation key and school id. A
     * JSONException is printed, and the object is returned with whatever fields were already put.
     */
    private JSONObject preparesubjectRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getContentLibSubjects");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The picked date comes back through setDate because this activity is registered as the
     * picker's listener.
     */
    private void showDatePicker() {

        DatePickerFragmentclass datePicker = new DatePickerFragmentclass();

        datePicker.setListener(this);

        datePicker.show(getFragmentManager(), "datePicker");

    }
    /**
     * Stores the chosen subject id and reloads from the first page. The other filters stay as they
     * are.
     */
    private void setSubjectData(String selected, String sub_id) {
        mSeqCode = "0";
       Sub_id=sub_id;
        mMessages = null;
        invokeOnlineClassApi();

    }


    /**
     * Reacts only to the keyboard's search action. Returning true consumes it, and any other
     * action returns false so the default handling runs.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        closesearch.setVisibility(View.VISIBLE);
                        // The search text is kept in mSearchString and sent as ser_key with this
                        // request and with every later page request.
                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        mMessages = null;
                        Utils.hideKeyboard(LiveClass.this);
                        invokeOnlineClassApi();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }


    /**
     * Reloads from the first page on every resume, for example after returning from the create
     * screen. The subject, search and date filters are kept.
     */
    @Override
    public void onResume() {

        mMessages = null;
        mSeqCode = "0";
        invokeOnlineClassApi();
        super.onResume();
    }
    /**
     * When online, swipe refresh clears search, date, contact selection and target type, rebuilds
     * the Group spinner, requests contacts again and reloads the list. The subject filter is left
     * as it is. When offline it stops the spinner and shows a toast.
     */
    private void setUpSwipeToRefresh() {
        // Setup refresh listener which triggers new data loading
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(LiveClass.this)) {
                    mSearchEditText.setText("");
                    mSearchString = "";
                    mMessages = null;
                    dateString="";
                    dateTV.setText("");
                    close.setVisibility(View.GONE);
                    mSeqCode = "0";
                    mSelectedContactArrayList.clear();
                    tar_filter_typ = "";
                    setGroup();
                    sendContactRequest();
                    invokeOnlineClassApi();

                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(LiveClass.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only allow pull-to-refresh when the list is scrolled to the top
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Takes the top of the first attached child, or 0 when there are no children, and
                // allows pull-to-refresh only when that top is at or below 0. For example, a top
                // of -40 means the list is scrolled and refresh is disabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * When online, clears search and paging before the request. When offline it only shows a toast
     * and stops the refresh spinner.
     */
    protected void setUpLiveClass() {

        if (Utils.isNetworkAvailable(LiveClass.this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeOnlineClassApi();
        } else {
            if (mMessages != null && mMessages.size() > 0) {

            }
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }



    /**
     * Collects every filter field into one getLiveClass request. The proxy reports back through
     * responseSuccess or responseFailure because this activity is passed as its listener. When
     * offline nothing is sent and no message is shown.
     */
    public void invokeOnlineClassApi() {

        if (Utils.isNetworkAvailable(LiveClass.this)){
            Utils.showProgressDialog(LiveClass.this, false, getResources().getString(R.string.loading_nb));
            OnlineClassRequest onlineclassRequest = new OnlineClassRequest();
            onlineclassRequest.setApi_name("getLiveClass");
            onlineclassRequest.setApp_key("YOUR_APP_KEY");
            onlineclassRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            onlineclassRequest.setSch_id(schoolId);
            onlineclassRequest.setSub_id(Sub_id);
            onlineclassRequest.setSeq_code(mSeqCode);
            onlineclassRequest.setSer_key(mSearchString);
            onlineclassRequest.setDt_filter(dateString);
            onlineclassRequest.setTar_filter_typ(tar_filter_typ);
            // Sends the ids of the selected contacts, in selection order.
            onlineclassRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(onlineclassRequest);
            OnlineClassserviceProxy proxy = new OnlineClassserviceProxy(this, this);
            proxy.getLiveClass(onlineclassRequest);
        }


    }
    /**
     * Returns each selected contact's conId in list order, or an empty list when nothing is
     * selected.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> selectedContactArrayList) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (ContactData data : selectedContactArrayList) {
            arrayList.add(data.getConId());
        }
        return arrayList;
    }

    @Override
    public void responseSuccess(OnlineClassResponse onlineClassResponse) {
        if (onlineClassResponse.getResStat().equals("S")) {
            // An empty page shows the empty view only when no rows are loaded, and rewinds the
            // sequence to "0", so the next scroll-end request starts again from the first page.
            if (onlineClassResponse.getResData().getData().size() <= 0) {
                if (mMessages == null || mMessages.isEmpty()) {
                    mMessages = null;
                    setEmptyView(true);
                }
                Log.e("management_app", "Empty live class list");
                mSeqCode ="0";
            } else {
                // A null mMessages means this reply is a first page, so its rows become the list
                // and setUpRecyclerView builds a fresh adapter over them.
                if (mMessages == null) {
                    mMessages = onlineClassResponse.getResData().getData();
                    setUpRecyclerView();
                } else {
                    // Appends only when the returned code differs from the one sent, so a page
                    // that repeats the current code is not added twice. For example, with mSeqCode
                    // "10" a reply carrying "20" is appended, and one carrying "10" is skipped.
                    if (!mSeqCode.equals(onlineClassResponse.getResData().getSeqCode())) {
                        // addAll changes mMessages in place and then notifies the adapter that was
                        // created from it.
                        mMessages.addAll(onlineClassResponse.getResData().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Stores the returned code, which onScrollEnd sends to ask for the following page.
                mSeqCode = onlineClassResponse.getResData().getSeqCode();
            }
        }  else {

            // For a status other than S, the list is rebuilt from the current mMessages, and the
            // empty view shows if there are none.
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);

    }

    /**
     * Shows the error text when there is one. An empty adapter is built only when no rows are
     * loaded, so rows already shown stay.
     */
    @Override
    public void responseFailure(String error) {

        if (error != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }
        if (mMessages == null)
            setUpRecyclerView();
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Formats the picked date twice: one string becomes the dt_filter value, and the DD MM YYYY
     * string is shown in the date label. The label and stored filter are updated even when
     * offline, but the reload only runs when online.
     */
    @Override
    public void setDate(Calendar calendar) {
        String dateString = null;

        String dateString1 = null;

        dateString1 = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        this.dateString = dateString;
        if (Utils.isNetworkAvailable(LiveClass.this)){
            Utils.showProgressDialog(LiveClass.this,false,getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            mMessages = null;
            invokeOnlineClassApi();


        } else{
            Utils.showAlertDialog(LiveClass.this,"Error","The internet connection appears to be offline");
        }

        dateTV.setText(dateString1);
    }


    /**
     * Sets up recycler view with messages
     */
    private void setUpRecyclerView() {
        List<OnlineClassListing> messages = mMessages;
        System.out.println(messages);
        if (messages == null)
            messages = new ArrayList<OnlineClassListing>();
        if (messages.size() > 0)
            setEmptyView(false);
        else
            setEmptyView(true);
        mAdapter = new OnlineClassAdapter(this, messages,schoolId);
        mAdapter.setNbScrollListener(LiveClass.this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(LiveClass.this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));

        // This second call leaves SmoothScrollLayoutManager as the layout manager in use.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));

        Utils.dismissProgressDialog();
    }

    /**
     * Shows exactly one of the empty view and the list.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            RecycleView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        }
    }



    /**
     * Called by the adapter when the list reaches its end. It requests the next page with the
     * stored cursor unless the device is offline or the cursor is "-1". In those cases it only
     * stops a running refresh spinner.
     */
    @Override
    public void onScrollEnd() {

        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("-1")) {
            invokeOnlineClassApi();
        } else {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Called through the adapter's reload listener. It reloads the subjects and restarts the list
     * from the first page with the current filters.
     */
    @Override
    public void onReloadNB() {
       getsubject();
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeOnlineClassApi();

    }


    /**
     *  Requests the contact list from the server
     */
    private void sendContactRequest() {
        // mIsInvoking blocks a new contact request while it is true. Success and failure both
        // set it false, so a later call here can send again.
        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(this)) {
                // The progress dialog is skipped while mIsRefresh is true.
                if (!mIsRefresh)
                    Utils.showProgressDialog(this, false, getString(R.string.loading_contacts));

                ContactRequest contactRequest = createContactRequest();
                ContactServiceProxy proxy = new ContactServiceProxy(this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse response) {
                        // Rebuilds the groups with the "All" entry first, then the server groups,
                        // stores the people list in mContactSpi and fills the Contact spinner.
                        // Then it posts UpdateContactFragmentEvent(false) on the default EventBus.
                        mIsInvoking = false;
                        mContactGroup = new ArrayList<GroupContactData>();
                        transformAnnouncementList();
                        mContactGroup.addAll(response.getResData().getConGroup());
                        mContactSpi = response.getResData().getPerson();
                        setcontact();
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();

                    }

                    @Override
                    public void contactResponseFailure(String error) {
                        mIsInvoking = false;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(LiveClass.this, getResources().getString(R.string.error), error);
                    }

                });
                proxy.getContactList(contactRequest);

            } else {
                // Offline, the same event is posted as on success and failure, along with a toast.
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds an "All" group with conId "0". It runs before the server groups are added, so "All" is
     * always at index 0.
     */
    private void transformAnnouncementList() {
        GroupContactData announcementData = new GroupContactData();
        announcementData.setCname("All");
        announcementData.setConId("0");
        mContactGroup.add(announcementData);
    }

    /**
     * Called only after the "All" entry is added, so the list has at least one group and the
     * Filter row is shown. The Contact spinner names follow the group order.
     */
    private void setcontact() {
        if (mContactGroup.size() > 0) {
            Filter.setVisibility(View.VISIBLE);
            if (mContactGroup != null) {

                try {

                    List<String> name = new ArrayList<String>();
                    for (int i = 0; i < mContactGroup.size(); i++) {
                        name.add(mContactGroup.get(i).getCname());
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(LiveClass.this, R.layout.spinner_item_class, name);
                    dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    Contact.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_class, this));
                    Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                   long id) {


                            // Position 0 is skipped. Otherwise the previous selection is cleared,
                            // the matching group's id becomes the contact filter, and the list
                            // reloads from the first page.
                            if (position >= 1 && Contact.getItemAtPosition(position).toString() != null) {
                                String selected = Contact.getItemAtPosition(position).toString();
                                mSelectedContactArrayList.clear();
                                ContactData d = new ContactData();
                                for (int i=0;i<mContactGroup.size();i++) {
                                    if (selected == mContactGroup.get(i).getCname()) {
                                        String s = mContactGroup.get(i).getConId();
                                        d.setConId(mContactGroup.get(i).getConId());
                                        mSelectedContactArrayList.add(d);
                                        mSeqCode ="0";
                                        mMessages = null;
                                        invokeOnlineClassApi();
                                    }
                                    }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    // Errors while building the contact spinner are only printed, so the contact
                    // filter is simply not offered.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the getPostContactList request with the installation key and school id.
     */
    private ContactRequest createContactRequest() {
        ContactRequest request = new ContactRequest();
        request.setApi_name("getPostContactList");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        return request;
    }


    /**
     * Android spinners report their initial selection after layout, so filling this spinner
     * normally triggers onItemSelected for "All" and a list reload, both at start and after each
     * swipe refresh.
     */
    private void setGroup() {

        Group.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, courses);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        Group.setAdapter(aa);
    }

    /**
     * Styles the selected label black at 13 and clears the rows so the next page rebuilds the
     * list. Class / Group and Specific set the target type to "C" or "S" and show the Filter row
     * only once contacts have loaded. All hides the Filter row and clears both the contact
     * selection and the target type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;

        tv.setTextColor(Color.parseColor("#000000"));

        tv.setTextSize(13);
        mMessages = null;
        if (courses[position].equals("Class / Group")) {
            tar_filter_typ="C";
            if (mContactGroup != null) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeOnlineClassApi();

        } else if (courses[position].equals("Specific")) {
            tar_filter_typ="S";
            if (mContactGroup != null) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeOnlineClassApi();

        } else if (courses[position].equals("All")){
            mSeqCode = "0";
            Filter.setVisibility(View.GONE);
            mSelectedContactArrayList.clear();
            tar_filter_typ="";
            invokeOnlineClassApi();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
