/*
 * Shows a school's class diary entries in a paged, filterable list, with a side drawer that leads
 * to the app's other screens. onCreate reads the school id, loads subjects and contact groups into
 * spinners, builds the drawer from the stored home menu, and asks for the first page. Every filter
 * change (search text, date, subject, contact group, target type) first resets the paging pair,
 * mSeqCode to "0" and mMessages to null, and then calls invokeLibrarysApi. responseSuccess then
 * either builds a new adapter or appends a page, depending on whether mMessages is null. The
 * adapter calls back into onScrollEnd for the next page and onReloadNB for a full reload.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.pelnetra.adapter.ClassDairyListAdapter;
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
import com.pelnetra.model.Assign.AssignRequest;
import com.pelnetra.model.Assign.NEW.AssignResponse;
import com.pelnetra.model.Assign.NEW.AssignmentList;
import com.pelnetra.model.Assign.NEW.NewAssignLibraryserviceProxy;
import com.pelnetra.model.Assign.NEW.NewAssignResponseListener;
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
 * The activity is its own listener for list responses, adapter scroll end, item selection, date
 * picking, list reload and the Group spinner, so all of these paths share the filter and paging
 * fields below.
 */
public class ClassDairyListViewActivity extends AppCompatActivity implements NewAssignResponseListener, ScrollListener, SwitchFragmentContent.SelectListener, DatePickerFragmentclass.DateSetListener, ReloadNoticeboardListener, AdapterView.OnItemSelectedListener {
    Activity mActivity;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private boolean ticketid;
    public TextView subject;
    ExpandableListAdapter listAdapter;
    LinearLayout Filter ;
    ImageView close;
    protected TextView mErrorTextView;
    protected EditText mSearchEditText;
    public ImageView closesearch;
    protected ImageView mAddPostImageView;
    private TextView mTitleTextView;
    private MenorImageView schoolImageIV;
    /**
     * Checked before a contact request is sent; both contact callbacks set it back to false.
     */
    private boolean mIsInvoking;
    /**
     * Groups for the Contact spinner: a local "All" entry with id "0" first, then the server's
     * groups. It stays null until the first contact response succeeds, which is what
     * onItemSelected tests before showing Filter.
     */
    ArrayList<GroupContactData> mContactGroup = null;
    private LinearLayout mEmptyTextView;
    private String schoolName;
    /**
     * When true, sendContactRequest skips its progress dialog.
     */
    private boolean mIsRefresh;
    private RelativeLayout actionBarHeaderRL;
    private FrameLayout mContentFrameLayout;
    public ImageView actionBarIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private String showSchListFlag;
    private DrawerListAdapter adapter;
    public String socketUrl;
    public HashMap<String, Integer> map;
    public TextView mTitle;
    public String schoolId;
    private TextView dateTV;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public RecyclerView RecycleView;
    public SwipeRefreshLayout mSwipeLayout;
    /**
     * Sent as ser_key with every list request. The keyboard search action sets it from the search
     * box, and the clear icon and swipe refresh empty it.
     */
    private String mSearchString = "";
    /**
     * Sent as dt_filter, in the format produced by Utils.getDateStringFromLongDate. It stays empty
     * until a date is picked and is cleared by the close icon and swipe refresh.
     */
    private String dateString = "";
    public int mStudentID = 0;
    public int studentIndex = 0;

    /**
     * Contacts chosen in the Contact spinner, whose ids become tar_users. The list is rebuilt on
     * each Contact selection and cleared when Group is set to "All" or on swipe refresh.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    protected SwitchFragmentContent dialog;
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<SpecificContactData>();
    @BindView(R.id.Group) Spinner Group;
    @BindView(R.id.Contact) Spinner Contact;
    @BindView(R.id.sp_category) Spinner subjectSpinner;
    private List<SubjectList> Sub_ject = new ArrayList<SubjectList>();
    /**
     * Entries shown by the adapter, which holds this same list. Null marks that the next
     * successful response starts a fresh list and adapter instead of appending.
     */
    protected List<AssignmentList> mMessages;
    /**
     * Sent with each list request. It starts as "E", is set to "T" by swipe refresh and
     * onReloadNB, and is replaced by the server's value after each non-empty page.
     */
    private String mPeriodicCode = "E";
    /**
     * Paging cursor. "0" asks for the first page and also stops onScrollEnd from fetching more.
     * After a non-empty page it holds the server's seq code, and an empty page sets it back to
     * "0".
     */
    private String mSeqCode;
    private String tar_filter_typ ="";
    private ClassDairyListAdapter mAdapter;
    private String startMonth;
    public List<StudentList> mStudentList;
    /**
     * Sent as sub_id; it stays "0" until a subject is picked in the subject spinner.
     */
    private String Sub_id = "0";
    /**
     * Group spinner entries. onItemSelected matches the chosen entry against these exact strings,
     * so a change here must be made there too.
     */
    String[] courses = {"All","Class / Group","Specific"};
    /**
     * Order matters: getIntentValues must run before initViews, because initViews starts
     * getsubject, which sends schoolId. Views must be found before sendContactRequest and
     * setUpLiveClass, whose callbacks touch Filter, RecycleView and mSwipeLayout. setUpLiveClass
     * sends the first list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dairy);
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
        mActivity=this;

        Utils.initix(getApplicationContext());
    }



    /**
     * Fetches contact groups and people for the school through ContactServiceProxy.
     * UpdateContactFragmentEvent(false) is posted on success, on failure and when offline.
     */
    private void sendContactRequest() {

        // After a failed contact request, mIsInvoking is reset. Later calls, including the one
        // from swipe refresh, then send a new request.
        if (!mIsInvoking) {
            // When offline, no request is made; the event is still posted and a toast is shown.
            if (Utils.isNetworkAvailable(this)) {

                if (!mIsRefresh) {
                    Utils.showProgressDialog(this, false, getString(R.string.loading_contacts));
                }

                ContactRequest req = createContactRequest();
                ContactServiceProxy proxy = new ContactServiceProxy(this, new ContactResponseListener() {

                    @Override
                    public void contactresponseSuccess(ContactResponse res) {
                        mIsInvoking = false;
                        // The group list is rebuilt rather than appended, so repeated calls such
                        // as from swipe refresh don't duplicate groups. The local "All" entry is
                        // added before the server's groups.
                        mContactGroup = new ArrayList<>();
                        transformAnnouncementList();
                        mContactGroup.addAll(res.getResData().getConGroup());
                        // The people list from the response replaces the previous one as returned.
                        mContactSpi  = res.getResData().getPerson();
                        setcontact();

                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                    }


                    @Override
                    public void contactResponseFailure(String errorMsg) {
                        // Reset so that a later sendContactRequest, such as on swipe refresh,
                        // tries again.
                        mIsInvoking = false;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(ClassDairyListViewActivity.this, getResources().getString(R.string.error), errorMsg);
                    }
                });
                proxy.getContactList(req);
            } else {
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Adds the local "All" group with id "0". It must run after mContactGroup is newly created and
     * before the server groups are added, so that "All" comes first.
     */
    private void transformAnnouncementList() {

        GroupContactData contactData= new GroupContactData();
            contactData.setCname("All");
            contactData.setConId("0");
        mContactGroup.add(contactData);
    }
    /**
     * Fills the Contact spinner with group names. Example: server groups A (id 12) and B (id 15)
     * give the names [All, A, B]. Picking B clears the selection, stores id 15, resets paging and
     * requests, so tar_users is ["15"]; picking All sends ["0"].
     */
    private void setcontact () {
        // After transformAnnouncementList the list has at least one entry, so Filter is shown
        // whenever a contact response has been handled.
        if (mContactGroup.size() > 0) {
            Filter.setVisibility(View.VISIBLE);
            if ( mContactGroup != null) {
                try {

                    List<String> cont = new ArrayList<String>();
                    for (int i = 0; i < mContactGroup.size(); i++) {
                        cont.add(mContactGroup.get(i).getCname());
                    }
                    ArrayAdapter<String> contact_Adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_class, cont);
                    contact_Adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    Contact.setAdapter(new NothingSelectedSpinnerAdapter(contact_Adapter, R.layout.spinner_item_class, this));
                    Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                          // Position 0 of the wrapped adapter is ignored; only positions 1 and up
                          // change the filter.
                          if (position == 0){
                            }
                            else if (position >= 1) {
                                if (Contact.getItemAtPosition(position).toString() != null) {
                                    String level = Contact.getItemAtPosition(position).toString();
                                    mSelectedContactArrayList.clear();
                                    ContactData contactData = new ContactData();
                                    // Each group whose name equals the chosen text sets the id on
                                    // the single contactData, restarts paging and sends a request.
                                    for (int cont = 0; cont < mContactGroup.size(); cont++) {
                                        if (level == mContactGroup.get(cont).getCname()) {
                                            String tar_id = mContactGroup.get(cont).getConId();
                                            contactData.setConId(mContactGroup.get(cont).getConId());
                                            mSelectedContactArrayList.add(contactData);

                                            mSeqCode = "0";
                                            mMessages = null;
                                            invokeLibrarysApi();
                                        }
                                    }
                                }
                            }
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



        /**
         * Builds the getContactList request from the stored installation key and schoolId, which
         * getIntentValues must already have set.
         */
        private ContactRequest createContactRequest() {

        ContactRequest req = new ContactRequest();
        req.setApi_name("getContactList");
        req.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        req.setApp_key("AAA001");
        req.setSch_id(schoolId);


        return req;
    }


    /**
     * Fills Group with the courses entries and makes this activity its listener, so selections
     * reach onItemSelected at the bottom. Swipe refresh calls this again to install a fresh
     * adapter.
     */
    private void setGroup () {

            Group.setOnItemSelectedListener(this);
            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, courses);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Group.setAdapter(aa);

    }


    /**
     * Pans the window while the search box has focus and resizes it otherwise, so the keyboard
     * doesn't shrink the layout during search.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ClassDairyListViewActivity activity = ClassDairyListViewActivity.this;
                    if (activity != null) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    ClassDairyListViewActivity activity = ClassDairyListViewActivity.this;
                    if (activity != null) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });

    }



    /**
     * Posts the subject request as a JSON string in the form field "data". On failure the dialog
     * is dismissed and the message depends on connectivity: a network error when offline, a server
     * error otherwise.
     */
    private void getsubject() {

        RequestParams param = new RequestParams();
        JSONObject jsonReq = preparesubjectRequest();
        param.put("data", jsonReq.toString());
        System.out.println("Class_Diary" + jsonReq.toString());
        AbstractWebServiceClient.post("https://app.example/api/mapp5.php", param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String response, Throwable t) {
                //Any Other status code
                Utils.dismissProgressDialog(ClassDairyListViewActivity.this);
                if (!Utils.isNetworkAvailable(ClassDairyListViewActivity.this)) {
                    Utils.showAlertDialog(ClassDairyListViewActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ClassDairyListViewActivity.this, "", getResources().getString(R.string.server_error));
                }

            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    ContentSub Satt = gson.fromJson(response, ContentSub.class);
                    Utils.dismissProgressDialog(ClassDairyListViewActivity.this);
                    // "S" fills the spinner. "E" re-parses the same body as the error model and
                    // toasts err_desc when present. "N" only dismisses the dialog and leaves the
                    // spinner as it was.
                    if (Satt.getResStat().equals("S")) {

                        setsub(Satt.getResData());
                    } else if (Satt.getResStat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ClassDairyListViewActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (Satt.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ClassDairyListViewActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ClassDairyListViewActivity.this);
                    Utils.makeToast(ClassDairyListViewActivity.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Replaces Sub_ject with the server list and shows the subject names. Choosing a subject looks
     * up its id by name and hands it to setSubjectData, which resets paging and reloads. If no
     * name matches, subid stays null and is stored as Sub_id.
     */
    private void setsub(List<SubjectList> getSub) {
        Sub_ject = getSub;
        if (Sub_ject != null) {
            try {

                List<String> sub = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    sub.add(Sub_ject.get(i).getSubjectName());
                }
                ArrayAdapter<String> sub_Adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, sub);
                sub_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(sub_Adapter, R.layout.spinner_item_sub, this));
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0){

                        }
                        else  if (position >= 1) {
                            if (subjectSpinner.getItemAtPosition(position).toString() != null) {
                                String level = subjectSpinner.getItemAtPosition(position).toString();
                                String subid = null;
                                // If several subjects share a name, the last one's id is used,
                                // because the loop keeps overwriting subid.
                                for (int sub = 0; sub < Sub_ject.size(); sub++) {
                                    if (level == Sub_ject.get(sub).getSubjectName()) {
                                        subid = Sub_ject.get(sub).getSubId();

                                    }
                                }
                                setSubjectData(level, subid);
                            }
                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the getContentLibSubjects body for this school. A JSONException is only printed, and
     * the object built so far is returned.
     */
    private JSONObject preparesubjectRequest() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getContentLibSubjects");
            jsonObject.put("app_key", "AAA001");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("show_all", "N");
            jsonObject.put("ass_key", "CD");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Swipe refresh clears the search, date, contact selection and target type, sets the periodic
     * code to "T", reloads contacts, reinstalls the Group adapter and fetches the first page.
     * Sub_id is kept, so a chosen subject still filters. When offline it stops the spinner and
     * shows a toast.
     */
    private void setUpSwipeToRefresh() {

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(ClassDairyListViewActivity.this)) {
                    mSearchEditText.setText("");
                    mSearchString = "";
                    mMessages = null;
                    dateString = "";
                    dateTV.setText("");
                    close.setVisibility(View.GONE);
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    mSelectedContactArrayList.clear();
                    sendContactRequest();
                    tar_filter_typ = "";
                    setGroup ();
                    invokeLibrarysApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(ClassDairyListViewActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Swipe is enabled only while the list sits at its top, meaning the first visible
                // child's top is at or below 0. Example: once scrolled so the first row's top is
                // -40, swipe is disabled. An empty list counts as 0, so swipe stays enabled.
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
     * Startup load: clears the search and restarts paging before the first request. When offline
     * it only shows a toast and stops the refresh spinner.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {

            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";

            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            int listSize = 0;

            if (mMessages != null) {
                listSize = mMessages.size();
            }
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Initiates an asynchronous call to the server for the class diary list.
     */
    private void invokeLibrarysApi() {
        // The request carries the shared state: seq code, search text, subject id, date, periodic
        // code, the selected contact ids and scr_flg "CD". Since this activity is passed as the
        // listener, the answer arrives in responseSuccess or responseFailure, and both dismiss the
        // dialog. When offline nothing is sent and no message is shown, so callers that need one
        // check connectivity first.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            AssignRequest req = new AssignRequest();
            req.setApi_name("getAssignments");
            req.setApp_key("AAA001");
            req.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            req.setSch_id(schoolId);
            req.setSeq_code(mSeqCode);
            req.setSer_key(mSearchString);
            req.setSub_id(Sub_id);
            req.setDt_filter(dateString);
            req.setPeriodic_code(mPeriodicCode);
            req.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            req.setScr_flg("CD");
            System.out.println(req);
            NewAssignLibraryserviceProxy proxy = new NewAssignLibraryserviceProxy(this, this);
            proxy.getLiveClass(req);
        }
    }
    /**
     * Maps the selected contacts to their ids in order; an empty selection gives an empty list.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> mSelectedContactArrayList) {
        ArrayList<String> idList = new ArrayList<>();
        for (ContactData data : mSelectedContactArrayList) {
            idList.add(data.getConId());
        }

        return idList;
    }
    /**
     * Example trace: with mMessages null and seq "0", a first page of 10 entries with seq X
     * becomes mMessages, an adapter is built and mSeqCode becomes X. onScrollEnd then asks again,
     * and a page of 5 with seq Y, which differs from X, is appended to make 15. An empty page
     * resets mSeqCode to "0", which stops further paging.
     */
    @Override
    public void responseSuccess(AssignResponse res) {
        if (res.getResStat().equals("S")) {
            /** This condition is to check whether the response during a pagination refresh is empty **/
            if (res.getResData().getAssignmentList().size() <= 0) {
                if (mMessages == null) {
                    setEmptyView(true);
                }
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";
            } else {

                /** This condition is to perform first add during launch **/
                if (mMessages == null) {
                    mMessages = res.getResData().getAssignmentList();
                    setUpRecyclerView();
                }

                /** This condition is to eliminate duplicate items from the list during pagination **/
                else if (!mSeqCode.equals(res.getResData().getSeqCode())) {
                    mMessages.addAll(res.getResData().getAssignmentList());
                    mAdapter.notifyDataSetChanged();
                }

                // Both codes are updated after every non-empty page, the first one included.
                mPeriodicCode = res.getResData().getPeriodicCode();
                mSeqCode = res.getResData().getSeqCode();
            }
        } else {

            // A status other than "S" rebuilds the adapter from whatever mMessages holds, and
            // shows the empty view if it holds nothing.
            setUpRecyclerView();
        }

        // The dialog and the swipe spinner stop on every success path.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);

    }

    /**
     * Needs mStudentList to be non-null and studentIndex to be inside it, because the title reads
     * that entry. With exactly one student the header arrow is hidden and the header disabled.
     * When isFromFirstInstance is false the list is also reloaded.
     */
    public void updateStudentProfileData(boolean isFromFirstInstance) {

        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(mStudentList.get(studentIndex).getName());
        if (!isFromFirstInstance) {
            invokeLibrarysApi();
        }

    }

    /**
     * Invoked when a failure occurs during service invocation.
     *
     * @param errorMsg String containing the error received from the server.
     */
    @Override
    public void responseFailure(String errorMsg) {
        // The adapter is built only if nothing is loaded, so a failed next-page request keeps the
        // entries already shown.
        if (errorMsg != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMsg);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }
    /**
     * Creates a new adapter over mMessages, or over an empty list, and registers this activity for
     * scroll end, item clicks and reload. The adapter holds the same list object, so a later
     * addAll in responseSuccess only needs notifyDataSetChanged.
     */
    private void setUpRecyclerView() {
        List<AssignmentList> messages = mMessages;
        System.out.println(mMessages);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (messages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        mAdapter = new ClassDairyListAdapter(this, messages,schoolId);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The second setLayoutManager replaces the first, so SmoothScrollLayoutManager is the one
        // in effect.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }



    /**
     * Shows either the empty layout or the list, never both.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty == true) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentValues() {
        // The launching intent must carry extras with "school_id". Every request and the drawer
        // adapter use this id.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    /**
     * Finds the views and wires the date, close, add and clear-search clicks. It also starts
     * subject loading through getsubject, so schoolId must already be set.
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
        closesearch = (ImageView) findViewById(R.id.closesearch);
        closesearch.setVisibility(View.GONE);
        mAddPostImageView = (ImageView) findViewById(R.id.addclassDairy_ImageView);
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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the date filter restarts paging from the first page and keeps the
                // search and subject filters.
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(ClassDairyListViewActivity.this);
                invokeLibrarysApi();
            }
        });

        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared DataStorage attachment and contact lists are emptied before the
                // compose screen opens, so it starts without entries left over from an earlier
                // compose.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                Intent i = new Intent(ClassDairyListViewActivity.this, ComposeClassDiaryActivity.class);
                i.putExtra("schoolId", schoolId);
                startActivity(i);

            }
        });
        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search empties the box and ser_key, then restarts paging and
                // reloads.
                closesearch.setVisibility(View.GONE);
                mMessages = null;
                mSeqCode = "0";
                mSearchString = "";
                mSearchEditText.getText().clear();
                Utils.hideKeyboard(ClassDairyListViewActivity.this);
                invokeLibrarysApi();
            }
        });
    }

    private void showDatePicker() {
        // This activity is the picker's listener, so the chosen date arrives in setDate.
        DatePickerFragmentclass date = new DatePickerFragmentclass();
        date.setListener(ClassDairyListViewActivity.this);
        date.show(getFragmentManager(), "datePicker");
    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling. An empty box still sends an empty ser_key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        closesearch.setVisibility(View.VISIBLE);

                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        mMessages = null;
                        Utils.hideKeyboard(ClassDairyListViewActivity.this);
                        invokeLibrarysApi();

                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Stores the subject id and restarts paging from the first page.
     */
    private void setSubjectData(String level, String subid) {
        mSeqCode = "0";
        Sub_id = subid;
        mMessages = null;
        invokeLibrarysApi();
    }

    /**
     * Responsible for setting the top toolbar.
     */
    private void setUpToolbar() {
        // Uses the layout's toolbar as the action bar with its own title view. mTitle shows the
        // class diary string until updateStudentProfileData replaces it with a student name.
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.classdiary));
    }
    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // The back arrow toggles the drawer instead of leaving the screen.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                }
                else{
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }
    /**
     * Responsible for initializing and setting the listeners of drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The keyboard is hidden whenever the drawer opens.
                Utils.hideKeyboard(ClassDairyListViewActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Example: a drawer 600 px wide at slideOffset 0.5 moves the content to x = 300,
                // so the content slides along with the drawer.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        //below will close the drawerlayout during screen is created!
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 keeps the scrim almost fully transparent.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    /**
     * Responsible for setting the data to left menu.
     */
    private void setUpLeftMenu() {

        // Json to Model Object
        Gson gson = new Gson();
        // Expects the stored home menu to be JSON with res_data. The logo, school name, drawer
        // items and socket URL all come from it, and socketUrl is later passed to the transport
        // screen.
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
       ( (TextView)findViewById(R.id.school_name_BarTitle)).setText(schoolName);

        // Set the adapter for the list view
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());

        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }
    /**
     * Responsible for setting up the left menu.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        // The drawer adapter gets the menu items, map and schoolId; item clicks go to
        // onParentItemClickListener.
        adapter = new DrawerListAdapter(this, menuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }




    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the clicked item's menu code. FA uses its first data value, LC its first two
            // (so LC items need at least two entries) and EV its first. Each listed code opens its
            // screen and finishes this one, SL only finishes, and any other code does nothing.
            HomeStatusListData statusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = statusListData.getMen_code();
            String AD_Value = null;
            String LC_Vaue = "";
            String FA_Vaue = "";
            String LC_Vaue1 ="";
            String EV_Value = null;
            if (menuCode.equals("FA")) {
                FA_Vaue = statusListData.getMen_dat().get(0).getData_value();
            }else if (menuCode.equals("LC")){
                LC_Vaue = statusListData.getMen_dat().get(0).getData_value();
                LC_Vaue1 = statusListData.getMen_dat().get(1).getData_value();

            }
            if (menuCode.equals("EV")){
                EV_Value = statusListData.getMen_dat().get(0).getData_value();
            }
            switch (menuCode) {
                case "AD":
                    Navigator.startAdmissionActivity(ClassDairyListViewActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(ClassDairyListViewActivity.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ClassDairyListViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ClassDairyListViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(ClassDairyListViewActivity.this, schoolId, schoolName,startMonth);
                    finish();
                    break;
                case "CY":
                    Navigator.startAgg_DairyClass(ClassDairyListViewActivity.this, schoolId, EV_Value);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(ClassDairyListViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(ClassDairyListViewActivity.this, schoolId);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(ClassDairyListViewActivity.this, schoolId,EV_Value);
                    finish();
                    break;
                case "FA":
                    // The fee flag is stored only while the saved flag is "0", so an earlier
                    // non-zero flag is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(FA_Vaue);
                    }
                    Navigator.startFeeActivity(ClassDairyListViewActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(ClassDairyListViewActivity.this, schoolId, AD_Value);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ClassDairyListViewActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(ClassDairyListViewActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(ClassDairyListViewActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ClassDairyListViewActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(ClassDairyListViewActivity.this,schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(ClassDairyListViewActivity.this,schoolId,schoolName,startMonth,LC_Vaue,LC_Vaue1);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(ClassDairyListViewActivity.this,schoolId,EV_Value);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(ClassDairyListViewActivity.this, schoolId, schoolName,socketUrl);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(ClassDairyListViewActivity.this,schoolId,EV_Value);
                    finish();
                    break;
            }
        }
    };




    @Override
    public void onSelectCompleteListener() {
        // Reruns the request with the current filters and cursor without resetting paging. Because
        // mMessages is kept, the response is appended if its seq code differs.
        invokeLibrarysApi();

    }

    @Override
    public void onScrollEnd() {
        // Called by the adapter at the end of the list. The next page is fetched only when online
        // and mSeqCode isn't "0"; otherwise the refresh spinner is stopped.
        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("0")) {
            invokeLibrarysApi();
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void setDate(Calendar date) {
        // The date is formatted twice: the DDMMYYYY helper for the label, and
        // getDateStringFromLongDate for dt_filter. When offline, an alert is shown but dateString
        // and the label are still set, so the date applies to the next request made.
        String fomrattedate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(date.getTimeInMillis());
        if (Utils.isNetworkAvailable(ClassDairyListViewActivity.this)) {
            Utils.showProgressDialog(ClassDairyListViewActivity.this, false, getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            mMessages = null;
            invokeLibrarysApi();

        } else {
            Utils.showAlertDialog(ClassDairyListViewActivity.this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(fomrattedate);
    }

    @Override
    public void onReloadNB() {
        // Reloads the subject spinner and restarts paging with periodic code "T"; the other
        // filters are kept.
        getsubject();
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";

        invokeLibrarysApi();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Handles the Group spinner: the chosen text is styled black at size 13, and mMessages is
        // cleared for every position. "Class / Group" and "Specific" set tar_filter_typ to "C" and
        // "S", and show Filter only once contacts have loaded. "All" hides Filter and clears the
        // chosen contacts, so tar_users is sent empty. Each branch restarts from the first page.
        TextView selectText = (TextView) view;
        selectText.setTextColor(Color.parseColor("#000000"));
        selectText.setTextSize(13);
        mMessages = null;
        if (courses[position].equals ("Class / Group")) {
            tar_filter_typ ="C";
            if (mContactGroup != null) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();

        }
        else if (courses[position].equals ("Specific")) {
            tar_filter_typ ="S";
            if (mContactGroup != null) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();
        }
        else if (courses[position].equals ("All")) {
            mSeqCode = "0";
            Filter.setVisibility(View.GONE);
            mSelectedContactArrayList.clear();
            tar_filter_typ ="";
            invokeLibrarysApi();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
