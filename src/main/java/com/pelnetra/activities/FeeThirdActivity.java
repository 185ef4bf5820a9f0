/*
 * Shows a paged list of unpaid-fee entries for one class and section, narrowed by an optional
 * contact pick and an optional from/to date range. onCreate reads the school, year, class and
 * section from the launching intent, binds the views, fills the contact spinner from a
 * contact-list call, then requests the first page. responseSuccess either replaces the list and
 * rebuilds the RecyclerView, or appends a page. onScrollEnd asks for the next page using the
 * sequence code the server last returned. A share button downloads a PDF from the response's share
 * link on a background task, writes it to Downloads and offers it through a send chooser.
 */
package com.pelnetra.activities;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.adapter.Feeactvity_ThirdAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.model.FeeThirdActivity.FeeLibraryThirdResponse;
import com.pelnetra.model.FeeThirdActivity.FeeResponseListenerThird;
import com.pelnetra.model.FeeThirdActivity.FeeThirdRequest;
import com.pelnetra.model.FeeThirdActivity.FeeserviceProxyThird;
import com.pelnetra.model.FeeThirdActivity.Thirdresponse;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.mcontact.ContactRequest;
import com.pelnetra.model.mcontact.ContactResponse;
import com.pelnetra.model.mcontact.ContactServiceProxy;
import com.pelnetra.model.mcontact.SpecificContactData;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.apache.pdfbox.io.IOUtils;

/**
 * The activity is its own listener for fee-service results, date-picker results, adapter reload
 * requests and end-of-scroll paging, so all of these callbacks land in the methods below.
 */
public class FeeThirdActivity extends AppCompatActivity implements FeeResponseListenerThird, DatePickerFragmentclass.DateSetListener, ReloadNoticeboardListener, ScrollListener {
    @BindView(R.id.Contact)
    Spinner Contact;

    LinearLayout Filter;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    ProgressBar progressBar;
    /**
     * Reset to false by each invokeLibrarysApi call. Set true only when a response starts a fresh
     * list, which tells responseSuccess to rebind the date fields to pickers bounded by that
     * response's range.
     */
    boolean update = false;
    private Feeactvity_ThirdAdapter mAdapter;
    /**
     * Kept so that setUpRecyclerView can remove the previous paging listener before adding a new
     * one; otherwise every rebuild would stack another listener on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener mPagingScrollListener;
    /**
     * dateString and todate are the from/to filter values sent with each fee request; they are set
     * back to empty when a filter is cleared or on pull-to-refresh.
     */
    private String mSearchString = "", dateString = "", todate = "";
    /**
     * Paging cursor sent as sec_code: "0" asks for the first page, after each success it holds the
     * server's returned code, and onScrollEnd stops paging when it equals "E".
     */
    private String mSeqCode;
    private String mPeriodicCode = "T";
    private String tar_filter_typ = "";
    public String schoolId, get_tar_lbl;
    public String getAccYrLbl;
    ImageView close;
    ImageView close1;
    /**
     * Upper bound of the allowed date range as reported by the server on a fresh load; empty means
     * the to-date picker gets no maximum.
     */
    private String toodate;
    /**
     * Reseeded by SetFromdate and Settodate, then overwritten with the picked day in their dialog
     * listeners.
     */
    private Calendar date;
    public String socketUrl;
    private boolean mIsInvoking, mIsRefresh;
    /**
     * Routes a picker result: false means it fills the from date, true means it fills the to date;
     * each date field's click handler sets it before opening a picker.
     */
    boolean checkdate;
    private boolean ticketid;
    public ImageView actionBarIV;
    protected ImageView mAddPostImageView, fragNb_addPost_ImageView;
    protected TextView mErrorTextView;
    protected List<Thirdresponse> mMessages;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView RecycleView;
    public int mStudentID = 0, studentIndex = 0;
    public List<StudentList> mStudentList;
    //   Toolbar
    public TextView mTitle;
    public TextView subject;
    public HashMap<String, Integer> map;
    protected EditText mSearchEditText;
    protected SwitchFragmentContent dialog;
    private DrawerLayout mSlideMenuDrawerLayout;
    private RelativeLayout actionBarHeaderRL;
    private FrameLayout mContentFrameLayout;
    private MenorImageView schoolImageIV;
    private TextView mTitleTextView, mEmptyTextView, frm_dt, datess;
    private String schoolName;
    private String startMonth;
    private String showSchListFlag;
    public ImageView closesearch;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;

    // school list drawer
    private DrawerListAdapter adapter;  // for school list drawer
    private ListView mDrawerListListView;  // for school list drawer
    /**
     * Lower bound of the allowed date range reported by the server on a fresh load; it becomes the
     * minimum date of both bounded pickers.
     */
    private String fromdate;
    /**
     * Copied from each successful response that has a list; "N" stops onScrollEnd from requesting
     * more pages.
     */
    private String has_more_rec;
    private String Sub_id = "0";
    /**
     * When true, the next successful response replaces the list instead of being appended; it is
     * set by a spinner pick or a date pick and cleared once a replacing response is handled.
     */
    private boolean check = false;
    /**
     * Filled from the contact-list response; setcontact builds the spinner entries from it and
     * looks up the picked contact's id in it.
     */
    ArrayList<SpecificContactData> mContactGroup = new ArrayList<>();
    /**
     * The contact filter: its con ids are sent as cls_flt. It is cleared before each spinner pick
     * and on pull-to-refresh, so an empty list sends no contact filter.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();
    private List<SubjectList> Sub_ject = new ArrayList<>();
    public String getClassId, getSecId;
    public String acc_yr_val;
    PDFView webview_pdf_load;
    String[] courses = {"All", "Class / Group", "Specific"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentValues must run first because the contact request and toolbar title use the ids
        // and label it reads. initViews must run before setUpLiveClass and setUpSwipeToRefresh,
        // which use mSwipeLayout and RecycleView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeactivitythird);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        sendContactRequest();
        setUpToolbar();
        clickListeners();
        setUpLiveClass();
        setUpSwipeToRefresh();
    }


    /**
     * Clears the list and restarts paging at "0" so the response takes the fresh-load path; when
     * offline it only shows a toast and stops the refresh spinner.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Skipped entirely while mIsInvoking is true. The failure callback clears it, so a later
     * request can still be sent after a failure.
     */
    private void sendContactRequest() {

        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(this)) {
                ContactRequest contactRequest = createContactRequest();
                ContactServiceProxy contactServiceProxy = new ContactServiceProxy(FeeThirdActivity.this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse contactResponse) {
                        mIsInvoking = false;
                        // Both fields receive the same list from the response; setcontact and the
                        // spinner listener read mContactGroup.
                        mContactGroup = contactResponse.getResData().getPerson();
                        mContactSpi = contactResponse.getResData().getPerson();
                        setcontact();

                        // The same event is posted on success, on failure and when offline.
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));


                    }

                    @Override
                    public void contactResponseFailure(String errorMsg) {
                        mIsInvoking = false;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.showAlertDialog(FeeThirdActivity.this, getResources().getString(R.string.error), errorMsg);
                    }
                });
                contactServiceProxy.getContactList(contactRequest);
            } else {
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(FeeThirdActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds spinner labels in the same order as mContactGroup and wraps them in
     * NothingSelectedSpinnerAdapter. A null or empty contact list leaves the spinner as it was.
     */
    private void setcontact() {
        if (mContactGroup != null && mContactGroup.size() > 0) {

            try {
                List<String> listcontact = new ArrayList<>();
                for (int i = 0; i < mContactGroup.size(); i++) {
                    listcontact.add(mContactGroup.get(i).getCname());

                }

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_stu, listcontact);
                dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                Contact.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_stu, this));

                Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // position 0 is the "nothing selected" placeholder
                        if (position >= 1) {
                            // Spinner positions include the placeholder, so the label is read back
                            // from the spinner itself rather than indexing mContactGroup directly.
                            String name = Contact.getItemAtPosition(position).toString();
                            if (name != null) {
                                mSelectedContactArrayList.clear();
                                ContactData contactDataIns = new ContactData();
                                for (int i = 0; i < mContactGroup.size(); i++) {
                                    if (name == mContactGroup.get(i).getCname()) {

                                        // A matching contact's id becomes the filter, paging
                                        // restarts at "0", and check makes the response replace
                                        // the list rather than append to it.
                                        String conId = mContactGroup.get(i).getConId();
                                        contactDataIns.setConId(conId);
                                        mSelectedContactArrayList.add(contactDataIns);
                                        mSeqCode = "0";
                                        check = true;

                                        invokeLibrarysApi();
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Requests the fee student list for the school, academic year, class and section taken from
     * the intent extras.
     */
    private ContactRequest createContactRequest() {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setApi_name("getFeeStudentList");
        contactRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        contactRequest.setApp_key("AAA001");
        contactRequest.setSch_id(schoolId);
        contactRequest.setAcc_year(acc_yr_val);
        contactRequest.setSec_id(getSecId);
        contactRequest.setClass_id(getClassId);

        return contactRequest;
    }

    private void setUpSwipeToRefresh() {
        // Pull-to-refresh drops every filter: both dates and their labels, both clear buttons and
        // the selected contact. It then reloads the contacts and asks for the first page.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(FeeThirdActivity.this)) {
                    mSeqCode = "0";
                    mMessages = null;
                    dateString = "";
                    frm_dt.setText("");
                    todate="";
                    datess.setText("");
                    close1.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    mSelectedContactArrayList.clear();
                    update = false;
                    sendContactRequest();
                    // call the api here

                    invokeLibrarysApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(FeeThirdActivity.this, getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });


        // Pull-to-refresh stays enabled only while the first visible row's top edge is at or below
        // the list's top. For example, a top of -40 after scrolling disables it and a top of 0
        // enables it. The check is made only when the scroll state changes.
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled((topRowVerticalPosition >= 0));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    /**
     * Each call resets update, so only the response handled next can rebind the date pickers. When
     * offline it sends nothing and shows nothing.
     */
    private void invokeLibrarysApi() {
        update = false;
        if (Utils.isNetworkAvailable(FeeThirdActivity.this)) {
            // This looks up R.id.progress, replacing the bar found by R.id.progressBar in
            // initViews, and it is this bar that responseSuccess and responseFailure hide.
            progressBar = findViewById(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);
            FeeThirdRequest feeClassRequest = new FeeThirdRequest();
            feeClassRequest.setApi_name("getFeeUnpaidByClass");
            feeClassRequest.setApp_key("AAA001");
            feeClassRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            feeClassRequest.setSch_id(schoolId);
            feeClassRequest.setAcc_year(acc_yr_val);
            feeClassRequest.setFrm_dt(dateString);
            feeClassRequest.setTo_dt(todate);
            feeClassRequest.setClass_id(getClassId);
            feeClassRequest.setSec_id(getSecId);
            // Echoes the current paging cursor: "0" for a first page, otherwise the code the last
            // response returned.
            feeClassRequest.setSec_code(mSeqCode);
            // With no contact picked this sends an empty id list.
            feeClassRequest.setCls_flt(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(feeClassRequest);
            // The activity is passed both as the context and as the listener, so the result
            // arrives in responseSuccess or responseFailure.
            FeeserviceProxyThird feeProxy = new FeeserviceProxyThird(FeeThirdActivity.this, FeeThirdActivity.this);
            feeProxy.getLiveClass(feeClassRequest);
        }

    }

    /**
     * Maps the selected contacts to their con ids in the same order; an empty input gives an empty
     * list.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> mSelectedContactArrayList) {
        ArrayList<String> selectedContactIdArraylist = new ArrayList<>();
        for (ContactData ins : mSelectedContactArrayList) {
            selectedContactIdArraylist.add(ins.getConId());
        }
        return selectedContactIdArraylist;
    }

    /**
     * Uses the custom toolbar title view for get_tar_lbl and hides the default action-bar title so
     * the two are not both shown.
     */
    private void setUpToolbar() {
        //	Action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(get_tar_lbl);
    }

    @Override
    public void onResume() {
        mMessages = null;
        mSeqCode = "0";
        invokeLibrarysApi();
        super.onResume();
    }

    /**
     * true shows the empty message and hides the list; false does the opposite.
     */
    private void setEmptyView(boolean flag) {
        if (flag) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is made on each call. When mMessages is non-null it is handed to the adapter
     * as the same list object, so a later addAll plus notifyDataSetChanged in responseSuccess
     * shows appended rows. A null list becomes an empty one and shows the empty view.
     */
    private void setUpRecyclerView() {
        List<Thirdresponse> msgs = mMessages;
        System.out.println(msgs);
        if (msgs == null) {
            msgs = new ArrayList<>();
        }

        if (msgs.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Feeactvity_ThirdAdapter(this, schoolId, msgs);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);

        // The second layout manager replaces the first, and it must stay last because the paging
        // listener below casts the layout manager to SmoothScrollLayoutManager.
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
        if (mPagingScrollListener != null) {
            RecycleView.removeOnScrollListener(mPagingScrollListener);
        }
        mPagingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the first and last visible positions to the adapter on every scroll;
                // onScrollEnd is the callback the adapter was given through setNbScrollListener.
                mAdapter.setFirstAndLastVisibleIndex(((SmoothScrollLayoutManager) RecycleView.getLayoutManager()).findFirstVisibleItemPosition(), ((SmoothScrollLayoutManager) RecycleView.getLayoutManager()).findLastVisibleItemPosition());
            }
        };
        RecycleView.addOnScrollListener(mPagingScrollListener);
    }

    private void getIntentValues() {
        // Requires the launching intent to carry extras; getExtras() returns null otherwise and
        // the next line would throw.
        Bundle bundle = getIntent().getExtras();
        schoolId = bundle.getString("school_id");
        getAccYrLbl = bundle.getString("getAccYrLbl");
        acc_yr_val = bundle.getString("acc_yr_val");
        get_tar_lbl = bundle.getString("get_tar_lbl");
        getClassId = bundle.getString("getClassId");
        getSecId = bundle.getString("getSecId");
    }

    /**
     * Binds the list, empty view, swipe layout and date controls, and restores any from/to dates
     * kept in DataStorage. The clear buttons start hidden and are shown only when a restored or
     * picked date is present.
     */
    private void initViews() {
        fragNb_addPost_ImageView = findViewById(R.id.fragNb_addPost_ImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        //    Recycleview Intialisation

        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);

        frm_dt = findViewById(R.id.frm_dt);
        close1 = findViewById(R.id.close1);
        datess = findViewById(R.id.datess);
        close = findViewById(R.id.close);
        webview_pdf_load = findViewById(R.id.idPDFView);
        close1.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        if (DataStorage.getInstance().getFrom() != null && DataStorage.getInstance().getFrom().length() > 0) {
            // The stored value must be yyyy-MM-dd, because a parse failure leaves the date null
            // and the format call below would throw. The output has no leading zeros: month 03 and
            // day 05 display as 5-3 followed by the year.
            dateString = DataStorage.getInstance().getFrom();
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("d-M-yyyy");
            Date oneWayTripDate = null;

            try {
                oneWayTripDate = input.parse(dateString); // parse input
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String reg_date_show = output.format(oneWayTripDate); // format output
            frm_dt.setText(reg_date_show);
            close1.setVisibility(View.VISIBLE);
        }
        if (DataStorage.getInstance().getTo() != null && DataStorage.getInstance().getTo().length() > 0) {
            todate = DataStorage.getInstance().getTo();
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("d-M-yyyy");
            Date oneWayTripDate = null;

            try {
                oneWayTripDate = input.parse(todate); // parse input
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String reg_date_show = output.format(oneWayTripDate); // format output
            datess.setText(reg_date_show);
            close.setVisibility(View.VISIBLE);
        }

        // These first handlers open the unbounded DatePickerFragmentclass; responseSuccess
        // replaces them after a fresh load that reports a date range.
        frm_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkdate = false;
                showDatePicker();

            }
        });

        datess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkdate = true;
                showDatePicker();

            }
        });

        // Clearing the from date resets it and its label, then refetches from the first page; the
        // handler below does the same for the to date.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                dateString = "";
                frm_dt.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(FeeThirdActivity.this);
                invokeLibrarysApi();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                todate = "";
                datess.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(FeeThirdActivity.this);
                invokeLibrarysApi();
            }
        });


    }

    /**
     * The picked date comes back through setDate, and checkdate decides which field it fills.
     */
    private void showDatePicker() {
        DatePickerFragmentclass date = new DatePickerFragmentclass();
        date.setListener(this);
        date.show(getFragmentManager(), "datePicker");
    }

    private void clickListeners() {
        backArrowPressed();

    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    @Override
    public void responseSuccess(FeeLibraryThirdResponse response) {
        // A status other than "S" hides the progress UI and shows the empty view, but leaves
        // mMessages and the paging cursor unchanged.
        if (response.getResStat().equals("S")) {

            // Only the first ResData entry is read. A null list takes the else branch, which
            // empties the list and resets paging to "0".
            if (response.getResData().get(0).getList() != null && response.getResData().get(0).getList().size() >= 0) {
                // A null mMessages marks a fresh load. The list is replaced, the RecyclerView is
                // rebuilt, and the server's range bounds are captured for the pickers. getFltFrmDt
                // and getFltEndDt must be non-null here.
                if (mMessages == null) {
                    mMessages = response.getResData().get(0).getList();
                    setUpRecyclerView();
                    if (response.getResData().get(0).getFltFrmDt().length() > 0) {
                        fromdate = response.getResData().get(0).getFltFrmDt();
                    } else {
                        fromdate = "";
                    }
                    if (response.getResData().get(0).getFltEndDt().length() > 0) {
                        toodate = response.getResData().get(0).getFltEndDt();
                    } else {
                        toodate = "";
                    }
                    update = true;
                    check = false;

                } else {
                    // Appends only when the server returns a non-empty code that differs from the
                    // one sent, and no replace is pending. For example, sending "0" and getting
                    // "20" appends; getting "0" back again is ignored, so the same page is not
                    // added twice.
                    if (!mSeqCode.equals(response.getResData().get(0).getSeqCode()) && response.getResData().get(0).getSeqCode().length() > 0 && check == false) {
                        mMessages.addAll(response.getResData().get(0).getList());
                        mAdapter.notifyDataSetChanged();
                    } else if (check) {
                        mMessages = response.getResData().get(0).getList();
                        setUpRecyclerView();
                        check = false;
                    }
                }
                // Saved for onScrollEnd, which uses them to decide whether to request another page
                // and which page to ask for.
                has_more_rec = response.getResData().get(0).getHas_more_rec();
                mSeqCode = response.getResData().get(0).getSeqCode();
            } else {
                mMessages = null;
                setEmptyView(true);
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";
            }
            // Rebound on every successful response, so the share button always downloads the share
            // link from the latest response.
            fragNb_addPost_ImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    new RetrivePDFfromUrl().execute(response.getResData().get(0).getShareContent());
                }


            });

            // Runs only after a fresh load. Fields with a server-reported bound open the bounded
            // DatePickerDialog; fields without one keep the plain picker fragment.
            if (update) {

                if (fromdate.length() > 0) {
                    frm_dt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate = false;
                            SetFromdate(fromdate, toodate);

                        }
                    });

                } else {
                    frm_dt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate = false;
                            showDatePicker();

                        }
                    });

                }
                if (toodate.length() > 0) {
                    datess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate = true;
                            Settodate(fromdate, toodate);

                        }
                    });

                } else {
                    datess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate = true;
                            showDatePicker();

                        }
                    });

                }

            }


            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
        } else {

            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
            setEmptyView(true);
        }


    }


    /**
     * Opens a from-date dialog seeded with the current from filter or, if none is set, the
     * server's lower bound. The seed string must be year-month-day with three numeric parts.
     */
    public void SetFromdate(final String from, String to) {
        Calendar now = Calendar.getInstance();
        String[] Standardterm;
        if (dateString.length() > 0) {
            Standardterm = dateString.split("-");
        } else {
            Standardterm = from.split("-");
        }
        // Calendar months are zero-based. The parsed one-based month is set with day 1, one month
        // is subtracted, and only then is the real day set. For month 03 and day 31, this gives
        // April 1, then March 1, then March 31. Setting the day first would roll April 31 over
        // into May.
        now.set(Integer.parseInt(Standardterm[0]), Integer.parseInt(Standardterm[1]), 1);
        now.add(Calendar.MONTH, -1);
        now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(Standardterm[2]));
        date = Calendar.getInstance();
        date.set(Integer.parseInt(Standardterm[0]), Integer.parseInt(Standardterm[1]), Integer.parseInt(Standardterm[2]));
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // DatePicker months are zero-based, hence the +1 for both the label and the filter
                // string.
                frm_dt.setText(day + "-" + (month + 1) + "-" + year);
                // Parsing and reformatting turns the unpadded string into padded yyyy-MM-dd. For
                // example, year-3-7 becomes year-03-07.
                dateString = year + "-" + (month + 1) + "-" + day;
                date.set(year, month, day);
                close1.setVisibility(View.VISIBLE);
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                Date dvalue = null;
                try {
                    dvalue = input.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" + dvalue);
                dateString = input.format(dvalue);
                System.out.println("==String date is : " + dateString);
                // A null list sends the coming response down the fresh-load path, and check is set
                // so it replaces the list.
                mMessages = null;

                check = true;
                invokeLibrarysApi();

            }
        };
        // The dialog opens on the seed date computed above.
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.datePickerTheme, listener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // The server's bounds limit which days can be picked; an empty bound leaves that side
            // open. A parse failure skips any bound not yet applied.
            if (from.length() > 0) {
                Date startdate = localSimpleDateFormat.parse(from);
                dialog.getDatePicker().setMinDate(startdate.getTime());
            }
            if (to.length() > 0) {
                Date enddate = localSimpleDateFormat.parse(to);
                dialog.getDatePicker().setMaxDate(enddate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }


    /**
     * Works like SetFromdate for the to date. It seeds from the current to filter, else the
     * server's lower bound, else its upper bound, and applies the same min/max limits.
     */
    private void Settodate(final String from, String to) {
        Calendar now = Calendar.getInstance();
        String[] Standardterm;
        if (todate.length() > 0) {
            Standardterm = todate.split("-");
        } else {
            Standardterm = (from.length() > 0 ? from : to).split("-");

        }
        // Same day-1-first order as in SetFromdate, so a day 31 seed does not roll into the
        // following month.
        now.set(Integer.parseInt(Standardterm[0]), Integer.parseInt(Standardterm[1]), 1);
        now.add(Calendar.MONTH, -1);
        now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(Standardterm[2]));
        date = Calendar.getInstance();
        date.set(Integer.parseInt(Standardterm[0]), Integer.parseInt(Standardterm[1]), Integer.parseInt(Standardterm[2]));
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                datess.setText(day + "-" + (month + 1) + "-" + year);
                // The unpadded year-M-d string is normalised to padded yyyy-MM-dd just below
                // before it is sent.
                todate = year + "-" + (month + 1) + "-" + day;
                date.set(year, month, day);
                close.setVisibility(View.VISIBLE);
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                Date dvalue = null;
                try {
                    dvalue = input.parse(todate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" + dvalue);
                todate = input.format(dvalue);
                System.out.println("==String date is : " + todate);
                // Forces the next response to replace the list, as in SetFromdate.
                mMessages = null;
                check = true;
                invokeLibrarysApi();

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.datePickerTheme, listener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (from.length() > 0) {
                Date startdate = localSimpleDateFormat.parse(from);
                dialog.getDatePicker().setMinDate(startdate.getTime());
            }
            if (to.length() > 0) {
                Date enddate = localSimpleDateFormat.parse(to);
                dialog.getDatePicker().setMaxDate(enddate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }


    @Override
    public void responseFailure(String failureMessage) {
        if (failureMessage != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), failureMessage);

        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReloadNB() {
        mMessages = null;
        invokeLibrarysApi();
    }


    @Override
    public void setDate(Calendar calendar) {
        if (checkdate == false) {

            String selectedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
            dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
            // Api is Hit
            if (Utils.isNetworkAvailable(this)) {
                close1.setVisibility(View.VISIBLE);
                mMessages = null;
                mSeqCode = "0";
                invokeLibrarysApi();
            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }
            frm_dt.setText(selectedDate);

        } else if (checkdate == true) {
            String selectedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
            todate = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
            // Api is Hit
            if (Utils.isNetworkAvailable(this)) {
                close.setVisibility(View.VISIBLE);
                mMessages = null;
                mSeqCode = "0";
                invokeLibrarysApi();
            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }
            datess.setText(selectedDate);
        }
        check = true;
    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("E") && !has_more_rec.equals("N")) {
            invokeLibrarysApi();


        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Downloads the share document off the main thread and hands it to a send chooser on the main
     * thread.
     */
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream networkStream = new BufferedInputStream(urlConnection.getInputStream());
                        try {
                            // The whole body is buffered in memory, so the connection can be
                            // closed and disconnected before the stream is returned.
                            inputStream = new ByteArrayInputStream(IOUtils.toByteArray(networkStream));
                        } finally {
                            networkStream.close();
                        }
                    }
                } finally {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);
            emailintent.setType("application/pdf");
            // The body is already in memory and is written to disk here, on the main thread. The
            // permitAll policy keeps StrictMode from flagging that disk work.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                try {
                    String state = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).toString();

                    // The file is named after the toolbar label inside the public Downloads
                    // folder, and a file with the same name is overwritten.
                    File file = new File(state + "/" + get_tar_lbl + ".pdf");
                    file.deleteOnExit();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        IOUtils.copy(inputStream, outputStream);
                    } finally {
                        outputStream.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    // A FileProvider content URI lets the receiving app read the file; the
                    // authority string must match the provider declared for the app.
                    emailintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            Objects.requireNonNull(getApplicationContext()), "com.pelnetra.provider", file));
                    // set Chooser Title here
                    startActivity(Intent.createChooser(emailintent, "PDF versenden..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "Es wurde kein E-Mail Client gefunden.", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Log.v("Datei nicht gefunden", "Main Expansion");
                    Toast.makeText(getApplicationContext(), getString(R.string.error_file), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.error_file), Toast.LENGTH_SHORT).show();
            }

        }


    }
}
