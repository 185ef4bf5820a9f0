/*
 * Shows a school's assignments as a paged, filterable list inside a screen with a slide-out
 * navigation drawer. Start-up reads the school id, fetches subjects and contact groups to fill the
 * filter spinners, builds the drawer from a stored menu JSON, and loads the first page. Every
 * filter change (search, subject, date, target group or contact) resets the shared paging state,
 * mMessages to null and mSeqCode to "0", before calling invokeLibrarysApi. Replies arrive in
 * responseSuccess, which either builds a fresh adapter or appends a page and stores the server's
 * seq and periodic codes. onScrollEnd then asks for the next page until the seq code is "0" again.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.pelnetra.adapter.Assignment_Adapter;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.AssignClass;
import com.pelnetra.model.Assign.AssignLibraryserviceProxy;
import com.pelnetra.model.Assign.AssignRequest;
import com.pelnetra.model.Assign.AssignResponseListener;
import com.pelnetra.model.Assign.AssignmentList;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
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
 * Receives assignment replies, adapter scroll-end, selection and reload callbacks, the picked
 * date, and Group spinner selections, so all of those flows call back into this one instance and
 * share its fields.
 */
public class AssignmentActivity extends AppCompatActivity implements AssignResponseListener, ScrollListener, SwitchFragmentContent.SelectListener, DatePickerFragmentclass.DateSetListener, ReloadNoticeboardListener,AdapterView.OnItemSelectedListener {
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public RecyclerView RecycleView;
    private TextView mEmptyTextView, dateTV;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    public SwipeRefreshLayout mSwipeLayout;
    protected List<AssignmentList> mMessages;
    private TextView mTitleTextView;
    public ImageView actionBarIV;
    private RelativeLayout actionBarHeaderRL;
    private MenorImageView schoolImageIV;
    /**
     * mIsRefresh is read by sendContactRequest to decide whether a progress dialog is shown while
     * contacts load.
     */
    private boolean mIsRefresh, ticketid;
    /**
     * Paging cursor sent as seq_code. "0" asks for the first page and also tells onScrollEnd that
     * no further page should be requested; after a non-empty reply it holds the seq code that
     * reply returned.
     */
    private String mSeqCode;
    /**
     * Search text sent as ser_key; empty means no search filter. It is set only when the keyboard
     * search action fires, so typing alone changes nothing.
     */
    private String mSearchString = "";
    protected EditText mSearchEditText;
    /**
     * Date filter sent as dt_filter, in the form produced by Utils.getDateStringFromLongDate;
     * empty means no date filter.
     */
    private String dateString = "";
    /**
     * Sent as periodic_code. It starts at "T", is reset to "T" on resume and reload, and is
     * otherwise replaced by the value each successful non-empty reply returns.
     */
    private String mPeriodicCode = "T";
    /**
     * Target type chosen in the Group spinner: "C" for class or group, "S" for specific, empty for
     * all.
     */
    private String tar_filter_typ = "";
    /**
     * Replaced by setUpRecyclerView on each first page, and notified directly when responseSuccess
     * appends a later page to mMessages.
     */
    private Assignment_Adapter mAdapter;
    public List<StudentList> mStudentList;
    /**
     * studentIndex picks the entry of mStudentList whose name updateStudentProfileData shows in
     * the title.
     */
    public int mStudentID = 0, studentIndex = 0;
    public HashMap<String, Integer> map;
    protected ImageView mAddPostImageView;
    public TextView mTitle;
    /**
     * Subject filter sent as sub_id; "0" until a subject is picked in subjectSpinner, then that
     * subject's id.
     */
    private String Sub_id = "0";
    public ImageView closesearch;
    LinearLayout Filter;
    protected SwitchFragmentContent dialog;
    ImageView close;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    ExpandableListAdapter listAdapter;
    /**
     * Groups behind the Contact spinner; sendContactRequest puts a local "All" entry with id "0"
     * at index 0, ahead of the server's groups.
     */
    ArrayList<GroupContactData> mContactGroup = new ArrayList<>();
    /**
     * Targets sent as tar_users. A Contact spinner pick replaces its contents; refresh and
     * choosing "All" in the Group spinner clear it.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();

    /**
     * Subjects behind subjectSpinner; the spinner labels are these names in the same order, and a
     * pick is mapped back to its sub id through this list.
     */
    private List<SubjectList> Sub_ject = new ArrayList<SubjectList>();
    /**
     * Checked before a contact request is started; both contact callbacks reset it to false.
     */
    private boolean mIsInvoking;
    Activity mActivity;
    private String schoolName;
    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    @BindView(R.id.Group)
    Spinner Group;
    /**
     * Options of the Group spinner; onItemSelected matches on these exact strings, so renaming one
     * needs the same change there.
     */
    String[] courses = { "All","Class / Group", "Specific"};
    @BindView(R.id.Contact)
    Spinner Contact;
    private String startMonth;

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    protected TextView mErrorTextView;
    private String showSchListFlag;
    public String schoolId, socketUrl;


    /**
     * Order matters here. ButterKnife must bind the spinners and back arrow before any setup
     * touches them, and getIntentValues must set schoolId before initViews, whose getsubject call
     * sends it. setUpLiveClass loads the first page, and onResume loads it again from seq code
     * "0". mActivity is set last, but it is only read inside a later back-arrow click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignlibrary);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        sendContactRequest();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpLiveClass();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();
        setGroup();
        mActivity = this;
        Utils.initix(getApplicationContext());
    }
    /**
     * Fetches the school's contact groups and persons for the Contact spinner. Success, failure
     * and offline each post UpdateContactFragmentEvent(false), so subscribers hear back either
     * way. Only failure shows an alert, and offline shows only a toast.
     */
    private void sendContactRequest() {
        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(AssignmentActivity.this)) {
                if (!mIsRefresh) {
                    Utils.showProgressDialog(this, false, getString(R.string.loading_contacts));
                }

                ContactRequest request = createContactRequest();
                new ContactServiceProxy(this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse contactResponse) {
                        mIsInvoking = false;
                        // Clearing before transformAnnouncementList keeps the local "All" entry at
                        // index 0 and stops groups from piling up across refreshes.
                        mContactGroup.clear();
                        transformAnnouncementList();
                        mContactGroup.addAll(contactResponse.getResData().getConGroup());
                        // The persons list is replaced by the reply's list, not merged with the
                        // earlier one.
                        mContactSpi = contactResponse.getResData().getPerson();
                        setcontact();
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                    }

                    @Override
                    public void contactResponseFailure(String error) {
                        mIsInvoking = false;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(AssignmentActivity.this, getResources().getString(R.string.error), error);
                    }


                }).getContactList(request);
            } else {
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(this,getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Adds the local "All" group with id "0"; callers clear mContactGroup first, so it lands at
     * the front.
     */
    private void transformAnnouncementList() {

        GroupContactData groupContactData = new GroupContactData();
        groupContactData.setCname("All");
        groupContactData.setConId("0");
        mContactGroup.add(groupContactData);

    }
    /**
     * Shows the Filter row and rebinds the Contact spinner to the group names in mContactGroup
     * order. Because the "All" entry is added before this runs, the list is not empty once a reply
     * has arrived.
     */
    private void setcontact()
    {
        if(mContactGroup.size()>0) {
            Filter.setVisibility(View.VISIBLE);
            if (mContactGroup != null) {
                try {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < mContactGroup.size(); i++) {
                        list.add(mContactGroup.get(i).getCname());
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                            R.layout.spinner_item_class, list);
                    dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    Contact.setAdapter(new NothingSelectedSpinnerAdapter(
                            dataAdapter,
                            R.layout.spinner_item_class,
                            this));
                    Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Position 0 is ignored; a group pick only happens from position 1
                            // upward.
                            if (pos == 0) {

                            } else {

                                if (pos >= 1) {
                                    if (Contact.getItemAtPosition(pos).toString() != null) {
                                        String Selected_text = Contact.getItemAtPosition(pos).toString();
                                        // The pick replaces any earlier selection. For each group
                                        // whose name passes the comparison below, that group's id
                                        // becomes the target, the list is dropped and paging
                                        // restarts from seq code "0", so the first page is
                                        // rebuilt.
                                        mSelectedContactArrayList.clear();
                                        ContactData contactData = new ContactData();
                                        for (int i = 0; i < mContactGroup.size(); i++) {
                                            if (Selected_text == (mContactGroup.get(i).getCname())) {
                                                String index = mContactGroup.get(i).getConId();
                                                contactData.setConId(mContactGroup.get(i).getConId());
                                                mSelectedContactArrayList.add(contactData);
                                                mSeqCode = "0";
                                                mMessages = null;
                                                invokeLibrarysApi();
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Builds the getContactList request; schoolId must already be set by getIntentValues.
     */
    private ContactRequest createContactRequest() {
        ContactRequest request = new ContactRequest();
        request.setApi_name("getContactList");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        return request;
    }

    /**
     * Binds the three target-type options to the Group spinner with this activity as listener.
     * Swipe refresh calls it again, which replaces the adapter.
     */
    private void setGroup() {
        Group.setOnItemSelectedListener(this);
        //Creating the ArrayAdapter instance having the target filter options
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, courses);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        Group.setAdapter(aa);
    }


    /**
     * Switches the window to pan mode while the search box has focus and back to resize mode when
     * focus leaves. The keyboard then pans the screen during typing instead of resizing the
     * layout.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (AssignmentActivity.this!= null) {
                        AssignmentActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (AssignmentActivity.this != null) {
                        AssignmentActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });


    }
    /**
     * Posts the getContentLibSubjects request as a JSON string in the form field "data" and fills
     * the subject spinner from the reply. onFailure shows the network message when the device is
     * offline and the server message otherwise.
     */
    private void getsubject() {
        RequestParams params = new RequestParams();
        params.put("data", preparesubjectRequest().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Utils.dismissProgressDialog(AssignmentActivity.this);
                if (!Utils.isNetworkAvailable(AssignmentActivity.this)) {
                    Utils.showAlertDialog(AssignmentActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(AssignmentActivity.this, "", getResources().getString(R.string.server_error));

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // The reply is parsed into ContentSub first to read res_stat. "S" fills the
                    // spinner; "E" reparses the same body as the error model and toasts its
                    // description when present; "N" only closes the dialog. Any other status does
                    // nothing further.
                    ContentSub noticeBoard = gson.fromJson(
                            responseString, ContentSub.class);
                    Utils.dismissProgressDialog(AssignmentActivity.this);
                    if (noticeBoard.getResStat().equals("S")) {
                        setsub(noticeBoard.getResData());

                    } else if (noticeBoard.getResStat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(
                                responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(AssignmentActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (noticeBoard.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(AssignmentActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(AssignmentActivity.this);
                    Utils.makeToast(AssignmentActivity.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }
    /**
     * Stores the subject list and binds the subject names to subjectSpinner; a null list leaves
     * the spinner untouched.
     */
    private void setsub(List<SubjectList> subjectLists)
    {
        Sub_ject = subjectLists;
        if (Sub_ject != null) {
            try {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    list.add(Sub_ject.get(i).getSubjectName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        R.layout.spinner_item_sub, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                        dataAdapter,
                        R.layout.spinner_item_sub,
                        this));
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {


                        // Position 0 is skipped; from position 1 the picked name is looked up in
                        // Sub_ject to find its id.
                        if (pos == 0) {

                        } else {
                            if (pos >= 1) {
                                if (subjectSpinner.getItemAtPosition(pos).toString() != null) {
                                    String Selected_text = subjectSpinner.getItemAtPosition(pos).toString();
                                    String index = null;
                                    // The loop does not stop at the first hit, so with repeated
                                    // names the last matching subject's id wins. With no hit,
                                    // index stays null and that null becomes Sub_id.
                                    for (int i = 0; i < Sub_ject.size(); i++) {
                                        if (Selected_text == (Sub_ject.get(i).getSubjectName())) {
                                            index = (Sub_ject.get(i).getSubId());

                                        }
                                    }
                                    setSubjectData(Selected_text, index);
                                }
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * JSON body for the subject request. A JSONException is only printed, and the object is
     * returned with whatever keys were added before it.
     */
    private JSONObject preparesubjectRequest() {
        final JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getContentLibSubjects");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Each return to the foreground, including coming back from the compose screen, drops the list
     * and restarts paging with periodic code "T", so the list loads again from its first page.
     */
    @Override
    public void onResume() {
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
        super.onResume();
    }

    /**
     * Pull-to-refresh clears every filter (search, date, target contacts and target type),
     * re-fetches contacts, rebinds the Group spinner and loads from seq code "0". Offline it only
     * stops the spinner and shows a toast, leaving the filters as they were.
     */
    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(AssignmentActivity.this)) {
                    mSearchEditText.setText("");
                    mSearchString="";
                    mMessages = null;
                    dateString = "";
                    dateTV.setText("");
                    close.setVisibility(View.GONE);
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    mSelectedContactArrayList.clear();
                    sendContactRequest();
                    tar_filter_typ = "";
                    setGroup();
                    invokeLibrarysApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(AssignmentActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }

            }
        });
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Swipe refresh stays enabled only while the first laid-out row's top edge is at
                // or below the list top. Example: rows scrolled so that getTop() returns -40 give
                // false and disable it. An empty list counts as 0 and keeps it enabled. This is
                // recomputed only when the scroll state changes.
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
     * First load from onCreate. It clears search and paging, then fetches; offline it shows a
     * toast and stops the refresh spinner.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            Toast.makeText(this,getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one getAssignments request built from the current filter fields. The activity is
     * handed to the proxy and implements AssignResponseListener, so replies come back to
     * responseSuccess or responseFailure. Offline nothing is sent and no message is shown, so
     * callers that need feedback check the network themselves.
     */
    private void invokeLibrarysApi() {
        if (Utils.isNetworkAvailable(AssignmentActivity.this)) {
            Utils.showProgressDialog(AssignmentActivity.this, false, getResources().getString(R.string.loading_nb));
            AssignRequest request = new AssignRequest();
            request.setApi_name("getAssignments");
            request.setApp_key("YOUR_APP_KEY");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            // "0" requests the first page; any other value is the seq code the previous reply
            // returned.
            request.setSeq_code(mSeqCode);
            request.setSer_key(mSearchString);
            request.setSub_id(Sub_id);
            request.setDt_filter(dateString);
            request.setPeriodic_code(mPeriodicCode);
            request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(request);
            new AssignLibraryserviceProxy(this, this).getLiveClass(request);
        }
    }
    /**
     * Maps the selected contacts to their ids in list order; an empty selection gives an empty
     * list, not null.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> mSelectedContactList){

        ArrayList<String> tarUsersList = new ArrayList<>();
        for(ContactData data : mSelectedContactList){
            tarUsersList.add(data.getConId());
        }

        return tarUsersList;
    }

    /**
     * Handles a page. Example: after a filter change, mMessages is null and mSeqCode is "0". A
     * page of items with seq code "s1" builds a new adapter and stores "s1". Scrolling to the end
     * then sends "s1". A reply with "s2" is appended and stored, while a reply that echoes "s1" is
     * not appended, so the same page is not added twice. An empty page stops paging by resetting
     * mSeqCode to "0".
     */
    @Override
    public void responseSuccess(AssignClass assignClass) {
        if (assignClass.getResStat().equals("S")) {
            if (assignClass.getResData().getAssignmentList().size() <= 0) {
                // The empty view is shown only if nothing is displayed yet; an empty later page
                // leaves the existing rows in place.
                if (mMessages == null || mMessages.isEmpty()) {
                    mMessages = null;
                    setEmptyView(true);
                }
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";
            } else {
                if (mMessages == null) {
                    mMessages = assignClass.getResData().getAssignmentList();
                    setUpRecyclerView();
                } else if (!mSeqCode.equals(assignClass.getResData().getSeqCode())) {
                    //do not combine if current seq code matches response seq code..
                    mMessages.addAll(assignClass.getResData().getAssignmentList());
                    mAdapter.notifyDataSetChanged();
                }
                mPeriodicCode = assignClass.getResData().getPeriodicCode();
                mSeqCode = assignClass.getResData().getSeqCode();

            }
        } else {
            // A status other than "S" rebuilds the adapter from whatever mMessages holds, so a
            // null list shows the empty view.
            setUpRecyclerView();
        }
        // The progress dialog and refresh spinner are cleared on every path, including the empty
        // and non-"S" cases.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Hides the header arrow and disables the header when exactly one student is listed; otherwise
     * both are active. The title takes the name at studentIndex, so mStudentList must be set and
     * studentIndex must lie within its range. Passing true skips the reload.
     */
    public void updateStudentProfileData(boolean callfromindexCHanfe) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }

        mTitle.setText(mStudentList.get(studentIndex).getName());
        if (callfromindexCHanfe == false) {

            invokeLibrarysApi();
        }
    }

    /**
     * A list already on screen is kept on failure. Only when nothing was loaded is an empty
     * adapter built, which shows the empty view.
     */
    @Override
    public void responseFailure(String failureMessage) {
        if (failureMessage != null) {
            Utils.showAlertDialog(AssignmentActivity.this, getResources().getString(R.string.error), failureMessage);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }


    /**
     * Builds a new adapter over mMessages, or over an empty list when it is null, and toggles the
     * empty view to match. This activity registers itself as the adapter's scroll, item and reload
     * listener. The second setLayoutManager replaces the first, so the smooth-scroll manager is
     * the one in use.
     */
    private void setUpRecyclerView() {
        List<AssignmentList> assignmentList = mMessages;
        System.out.println(assignmentList);
        if (assignmentList == null) {
            assignmentList = new ArrayList<>();
        }
        if (assignmentList.size() > 0) {
            setEmptyView(false);

        } else {
            setEmptyView(true);
        }
        mAdapter = new Assignment_Adapter(this, assignmentList, schoolId);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(AssignmentActivity.this));
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(AssignmentActivity.this));
    }

    /**
     * method to show / hide empty view
     * */
    private void setEmptyView(boolean isEmptyViewVisible) {
        if (isEmptyViewVisible) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);

        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads school_id from the launch extras, so the intent must carry extras. schoolId is sent in
     * every request made afterwards.
     */
    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        schoolId = bundle.getString("school_id");
    }

    /**
     * Looks up the views, starts the subject fetch, and wires the date, clear-date, add-post and
     * clear-search buttons. Each clear button removes only its own filter and reloads from seq
     * code "0".
     */
    private void initViews() {
        dateTV = (TextView) findViewById(R.id.datess);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        mSearchEditText = (EditText) findViewById(R.id.messageSearchET);
        closesearch = (ImageView) findViewById(R.id.closesearch);
        closesearch.setVisibility(View.GONE);
        mAddPostImageView = (ImageView) findViewById(R.id.fragNb_addPost_ImageView);
        Filter = (LinearLayout) findViewById(R.id.Filter);
        getsubject();
        close = (ImageView) findViewById(R.id.close);
        close.setVisibility(View.GONE);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Clearing the date leaves the subject, search and target filters in place.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(AssignmentActivity.this);
                invokeLibrarysApi();
            }
        });
        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared attachment and contact collections are emptied before the compose
                // screen opens, so it starts without leftovers from an earlier compose.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                Intent intent = new Intent(AssignmentActivity.this,ComposeActivityAssign.class);
                intent.putExtra("schoolId",schoolId);
                startActivity(intent);

            }
        });
        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closesearch.setVisibility(View.GONE);
                mMessages = null;
                mSeqCode = "0";
                mSearchString ="";
                mSearchEditText.getText().clear();
                Utils.hideKeyboard(AssignmentActivity.this);
                invokeLibrarysApi();
            }
        });
    }
    /**
     * Opens the date picker with this activity as listener; the picked date arrives in setDate.
     */
    private void showDatePicker() {
        DatePickerFragmentclass fm = new DatePickerFragmentclass();
        fm.setListener(AssignmentActivity.this);
        fm.show(getFragmentManager(), "datePicker");
    }
    /**
     * Only the keyboard's search action applies the typed text as mSearchString and reloads from
     * seq code "0". Returning true consumes that action; other actions fall through with false.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {
                    closesearch.setVisibility(View.VISIBLE);
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    mMessages = null;

                    Utils.hideKeyboard(AssignmentActivity.this);
                    invokeLibrarysApi();
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Sets the subject filter and reloads from the first page with the list dropped.
     */
    private void setSubjectData(String course_name,String id)
    {
        mSeqCode = "0";
        Sub_id=id;
        mMessages = null;
        invokeLibrarysApi();
    }
    /**
     * Uses the layout's Toolbar as the action bar with its built-in title hidden; the custom title
     * TextView shows the Assign string instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.Assign));


    }

    /**
     * method for other listeners
     */
    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back-arrow button toggles the navigation drawer instead of leaving the screen. Each tap
     * also calls Utils.showRateApp with mActivity, which onCreate sets before any click can
     * happen.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showRateApp(getApplicationContext(), mActivity);

                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Ties the drawer to an ActionBarDrawerToggle with no toolbar. Opening hides the keyboard, and
     * sliding pushes the content along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(AssignmentActivity.this, mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(AssignmentActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Content shifts by drawer width times slide offset. Example: a 300 px drawer at
                // offset 0.5 moves the content 150 px right, and at offset 0 it is back at 0.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }

        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);

        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content is
        // barely dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Builds the drawer from the home menu JSON stored in preferences: the logo, the school name
     * in the bar title, the menu entries, and the socket URL later handed to the transport screen.
     * The stored JSON must be present and parse into HomeStatusList.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();

        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);


        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName=homeStatusList.getRes_data().getSch_name();

       TextView titleName= (TextView) findViewById(R.id.school_name_BarTitle);
       titleName.setText(schoolName);

        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    /**
     * Binds the menu entries to the drawer list; map is passed through to DrawerListAdapter as it
     * stands.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusList) {

        adapter = new DrawerListAdapter(AssignmentActivity.this, homeStatusList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }
    /**
     * Routes each drawer entry in two steps: its menu code is mapped to an index, then the index
     * to a Navigator call. Every branch finishes this activity, so the chosen screen replaces this
     * one rather than stacking on it; "SL" only finishes. An unknown code keeps index -1, and the
     * click does nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(i);

            // Some codes carry extra values in men_dat. FA reads one as fee tooltip data, LC reads
            // two as class type and type id, and LB and EV read one each. Those entries must exist
            // for these codes, or get(0) and get(1) throw.
            final String menuCode = homeStatusListData.getMen_code();
            String feeToolTipData = "";
            if (menuCode.equals("FA")) {
                feeToolTipData = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            String liveclasstype_id = null, liveclasstype = null;
            if (menuCode.equals("LC")) {
                liveclasstype = homeStatusListData.getMen_dat().get(0).getData_value();
                liveclasstype_id = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            String cl_id = null;
            if (menuCode.equals("LB")) {
                cl_id = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            String event_id = null;
            if (menuCode.equals("EV")) {
                event_id = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            int viewInd = -1;
            switch (menuCode) {
                case "AD":
                    viewInd = 0;
                    break;
                case "AS":
                    viewInd = 1;
                    break;
                case "AT":
                    viewInd = 2;
                    break;
                case "CD":
                    viewInd = 3;
                    break;
                case "CL":
                    viewInd = 4;
                    break;
                case "CR":
                    viewInd = 5;
                    break;
                case "DN":
                    viewInd = 6;
                    break;
                case "DR":
                    viewInd = 7;
                    break;
                case "EV":
                    viewInd = 8;
                    break;
                case "FA":
                    viewInd = 9;
                    break;
                case "FB":
                    viewInd = 10;
                    break;
                case "FY":
                    viewInd = 11;
                    break;
                case "LB":
                    viewInd = 12;
                    break;
                case "LC":
                    viewInd = 13;
                    break;
                case "LN":
                    viewInd = 14;
                    break;
                case "NT":
                    viewInd = 15;
                    break;
                case "SL":
                    viewInd = 16;
                    break;
                case "SR":
                    viewInd = 17;
                    break;
                case "SS":
                    viewInd = 18;
                    break;
                case "TI":
                    viewInd = 19;
                    break;
                case "TP":
                    viewInd = 20;
                    break;
                case "TT":
                    viewInd = 21;
                    break;
            }

            switch (viewInd) {
                case 0:
                    Navigator.startAdmissionActivity(AssignmentActivity.this, schoolId);
                    finish();
                    break;
                // liveclasstype is only filled for the LC code, so this branch passes null, as
                // does the FY branch below.
                case 1:
                    Navigator.startAgg_AssignClass(AssignmentActivity.this, schoolId, liveclasstype);
                    finish();
                    break;
                case 2:
                    Navigator.startAttendanceActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 3:
                    Navigator.startContactDirectoryActivity(AssignmentActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 4:
                    Navigator.startCalendarActivity(AssignmentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case 5:
                    Navigator.startClassRoomNoticesActivity(AssignmentActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case 6:
                    Navigator.startDailyNoticesActivity(AssignmentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case 7:
                    Navigator.startDocumentActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 8:
                    Navigator.startAgg_EvaluationClass(AssignmentActivity.this, schoolId, event_id);
                    finish();
                    break;
                case 9:
                    // The stored fee flag is replaced with the tooltip data only while it is still
                    // "0".
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeToolTipData);
                    }
                    Navigator.startFeeActivity(AssignmentActivity.this, schoolId,schoolName,showSchListFlag);
                    finish();
                    break;
                case 10:
                    Navigator.startFeedbackActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 11:
                    Navigator.startAgg_fee(AssignmentActivity.this,schoolId,liveclasstype);
                    finish();
                    break;
                case 12:
                    Navigator.startAgg_ContentLibrary(AssignmentActivity.this, schoolId,cl_id);
                    finish();
                    break;
                case 13:
                    Navigator.startLiveclassActivity(AssignmentActivity.this,schoolId,schoolName,startMonth,liveclasstype,liveclasstype_id);
                    finish();
                    break;
                case 14:
                    Navigator.startLoungeActivity(AssignmentActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case 15:
                    Navigator.startNotificationActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 16:
                    finish();
                    break;
                case 17:
                    Navigator.startStaffroomActivity(AssignmentActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case 18:
                    Navigator.startSchoolStrengthActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startFinancialActivity(AssignmentActivity.this,schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startTransportActivity(AssignmentActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case 21:
                    Navigator.startTimetableActivity(AssignmentActivity.this,schoolId,schoolName,showSchListFlag);
                    finish();
                    break;
            }
        }
    };
    /**
     * Reloads with the current filters and paging state, without resetting mMessages or mSeqCode.
     */
    @Override
    public void onSelectCompleteListener() {
        invokeLibrarysApi();
    }

    /**
     * Called when the adapter reaches the end of the list. It fetches the next page only while
     * online and while mSeqCode is not "0", the value set by filter resets and by an empty reply;
     * otherwise it just stops the refresh spinner.
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("0")) {
            invokeLibrarysApi();
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Keeps two forms of the picked date: a display string for dateTV and the request form in
     * dateString. Offline, an alert is shown, but dateString and the label are still set, so the
     * date filter applies on the next load that goes through.
     */
    @Override
    public void setDate(Calendar c) {
        String selectedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());

        dateString = Utils.getDateStringFromLongDate(c.getTimeInMillis());
        if (Utils.isNetworkAvailable(AssignmentActivity.this)) {
            Utils.showProgressDialog(AssignmentActivity.this, false, AssignmentActivity.this.getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            mMessages = null;
            invokeLibrarysApi();
        } else {
            Utils.showAlertDialog(AssignmentActivity.this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(selectedDate);
    }
    /**
     * Reload callback from the adapter. It re-fetches subjects and restarts the list from seq code
     * "0" with periodic code "T".
     */
    @Override
    public void onReloadNB() {
        getsubject();
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
    }

    /**
     * Group spinner selection; the row view is restyled black at 13 sp. "Class / Group" and
     * "Specific" set the target type and show the Filter row only once contact groups exist. "All"
     * hides the row and clears the target contacts. Each case drops the list and reloads from seq
     * code "0".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final TextView text = (TextView) view;

        text.setTextColor(Color.parseColor("#000000"));
        text.setTextSize(13);

        mMessages = null;
        if (courses[position].equals("Class / Group")) {
            tar_filter_typ = "C";
            if (mContactGroup.size() > 0) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();
        } else if (courses[position].equals("Specific")) {
            tar_filter_typ = "S";
            if (mContactGroup.size() > 0) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();
        }
        else if (courses[position].equals("All")) {
            mSeqCode = "0";
            Filter.setVisibility(View.GONE);
            mSelectedContactArrayList.clear();
            tar_filter_typ = "";
            invokeLibrarysApi();
        }
    }

    /**
     * Losing the Group spinner selection changes nothing; the current target filter stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }
}
