/*
 * Shows a school's content library as a paged list, fetched with a request built from the current
 * filters: search text, subject, date, target type and selected contact group. On start it loads
 * the contact groups and subjects into spinners and asks for the first page. Every filter change
 * resets the paging state (mSeqCode to "0", and usually mMessages to null) before calling
 * invokeLibrarysApi. Results come back through responseSuccess or responseFailure, which either
 * rebuild the RecyclerView adapter or append rows to it. When the adapter reaches the end of the
 * list, onScrollEnd asks for the next page. The side drawer is built from a cached menu, and
 * picking an entry opens another screen and finishes this one.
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
import com.pelnetra.adapter.Contentlibrary_Adapter;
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
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentLibraryRequest;
import com.pelnetra.model.contentlibrary.ContentLibraryResponse;
import com.pelnetra.model.contentlibrary.ContentLibraryserviceProxy;
import com.pelnetra.model.contentlibrary.ContentResponseListener;
import com.pelnetra.model.contentlibrary.ContentScrollListener;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.LibraryList;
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
 * Implements several listener interfaces so that the list adapter, the date picker, the switch
 * dialog and the target-type spinner can all call back into this activity.
 */
public class ContentLibraryActivity extends AppCompatActivity implements ContentResponseListener, ContentScrollListener, SwitchFragmentContent.SelectListener, DatePickerFragmentclass.DateSetListener, ReloadNoticeboardListener, AdapterView.OnItemSelectedListener {
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView RecycleView;
    LinearLayout Filter;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    @BindView(R.id.Contact)
    Spinner Contact;
    public HashMap<String, Integer> map;
    public String socketUrl;
    @BindView(R.id.Group)
    Spinner Group;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    /**
     * Rows currently shown. Null means the next successful response is treated as a first batch
     * and gets a fresh adapter; a non-null list may be appended to or replaced.
     */
    protected List<LibraryList> mMessages;
    private Contentlibrary_Adapter mAdapter;
    protected TextView mErrorTextView;
    private TextView mEmptyTextView, mTitleTextView;
    private String mSearchString = "";
    /**
     * mIsInvoking makes sendContactRequest return at once when true. mIsRefresh, when true, stops
     * that request from showing a progress dialog.
     */
    private boolean mIsInvoking, mIsRefresh;
    Activity mActivity;
    private DrawerListAdapter adapter;
    private FrameLayout mContentFrameLayout;
    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    public String schoolId;
    private String schoolName, startMonth;
    private MenorImageView schoolImageIV;
    private String mPeriodicCode = "T";
    /**
     * Paging cursor sent as seq_code. "0" asks for the first page, each response overwrites it
     * with the server's code, and "E" means no more pages (see onScrollEnd).
     */
    private String mSeqCode;
    private String showSchListFlag;
    public TextView mTitle;
    public TextView subject;
    public ImageView actionBarIV;
    public int mStudentID = 0;
    public int studentIndex = 0;
    public List<StudentList> mStudentList;
    protected SwitchFragmentContent dialog;
    private RelativeLayout actionBarHeaderRL;
    private boolean ticketid;
    protected EditText mSearchEditText;
    protected ImageView mAddPostImageView;
    ImageView close;
    /**
     * Contact groups for the group spinner. The synthetic "All" entry (id "0") is added just
     * before the server's groups, so on the first load it sits at index 0.
     */
    ArrayList<GroupContactData> mContactGroup = new ArrayList<>();
    /**
     * Contacts chosen in the group spinner. Their ids are sent as tar_users; an empty list sends
     * an empty array.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();
    /**
     * Set when a group is picked. Because mMessages is not cleared in that path, this flag tells
     * responseSuccess to replace the rows instead of appending them.
     */
    private boolean check = false;
    private TextView dateTV;
    /**
     * Target filter type sent with the request: "" for All, "C" for Class / Group and "S" for
     * Specific (see onItemSelected).
     */
    private String tar_filter_typ = "";
    /**
     * Date filter in the format produced by Utils.getDateStringFromLongDate. An empty string means
     * no date filter.
     */
    private String dateString = "";
    private List<SubjectList> Sub_ject = new ArrayList<>();
    /**
     * Subject id sent as sub_id. "0" is the value used before any subject is chosen and after a
     * swipe refresh.
     */
    private String Sub_id = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conentlibrary);
        // Binding has to happen before any method that touches the bound spinners or back-arrow
        // button.
        ButterKnife.bind(this);

        // schoolId must be read first, because the subject, contact and library requests all send
        // it.
        getIntentValues();
        // Besides looking up views, initViews starts the asynchronous subject request.
        initViews();
        sendContactRequest();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        // Loads the first library page. onResume, which runs after onCreate, clears the list and
        // asks for the first page again.
        setUpLiveClass();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();
        setGroup();
        // The back-arrow click handler reads mActivity. It is assigned here, after the listener is
        // set, but before any click can arrive.
        mActivity = this;
        Utils.initix(getApplicationContext());

    }

    /**
     * Fetches the contact groups used by the group filter spinner. The proxy reports the result to
     * the anonymous listener below, which fills mContactGroup and builds the spinner.
     */
    private void sendContactRequest(){
        if(mIsInvoking){
            return;
        }
        // When offline, posts the same completion event the callbacks post, so subscribers stop
        // waiting, then shows a toast instead of sending the request.
        if(!Utils.isNetworkAvailable(this)){
            EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
            Toast.makeText(this,getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();
            return;
        }
        if(!mIsRefresh) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_contacts));
        }
        ContactRequest contactRequest = createContactRequest();

        ContactServiceProxy proxy = new ContactServiceProxy(this, new ContactResponseListener() {
            @Override
            public void contactresponseSuccess(ContactResponse response) {
                mIsInvoking = false;
                // The "All" entry is added before the server's groups, so it comes first on the
                // first load. Each later success appends another "All" and another copy of the
                // groups.
                transformAnnouncementList();
                mContactGroup.addAll(response.getResData().getConGroup());
                mContactSpi=response.getResData().getPerson();
               // Builds the group spinner from mContactGroup. The specific-contact list kept in
               // mContactSpi is not used by the spinner.
               setcontact();
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Utils.dismissProgressDialog();
            }

            @Override
            public void contactResponseFailure(String errorCode) {
                mIsInvoking = true;
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(ContentLibraryActivity.this,getResources().getString(R.string.error),errorCode);
            }
        });
        proxy.getContactList(contactRequest);
    }

    private void transformAnnouncementList(){
        GroupContactData  groupContactData  = new GroupContactData ();
        groupContactData.setCname("All");
        groupContactData.setConId("0");

        mContactGroup.add(groupContactData);

    }
    /**
     * Fills the group spinner and shows the filter row only when at least one group exists. The
     * spinner labels are built in the same order as mContactGroup.
     */
    private void setcontact(){
        if(mContactGroup.size()>0){
            Filter.setVisibility(View.VISIBLE);

        if (mContactGroup != null) {
            try {

                ArrayList<String> names = new ArrayList<String>();
                for (int i = 0; i < mContactGroup.size(); i++) {
                    names.add(mContactGroup.get(i).getCname());
                }

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_class, names);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // The plain adapter is wrapped in NothingSelectedSpinnerAdapter. The listener
                // below ignores position 0 and uses positions from 1 upward.
                Contact.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_item_class,
                        this));

                Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position != 0) {
                            if (position >= 1) {
                                if (Contact.getItemAtPosition(position).toString() != null) {
                                    String group = Contact.getItemAtPosition(position)
                                            .toString();
                                    // Picking a group replaces the earlier choice, so at most one
                                    // group id is sent at a time unless two groups share the same
                                    // label.
                                    mSelectedContactArrayList.clear();

                                    ContactData cd = new ContactData();
                                    for (int i = 0; i < mContactGroup.size(); i++) {
                                        // For each group that matches the selected label, the id
                                        // is stored, paging is reset and a new request is sent.
                                        // Duplicate labels therefore add the same object again and
                                        // trigger one request per match.
                                        if (group == mContactGroup.get(i).getCname()) {
                                            mContactGroup.get(i).getConId();
                                            cd.setConId(mContactGroup.get(i).getConId());
                                            mSelectedContactArrayList.add(cd);

                                            mSeqCode = "0";
                                            // With check set, responseSuccess swaps the whole list
                                            // for the new rows instead of appending, as long as
                                            // the returned seq code differs from "0".
                                            check=true;
                                            invokeLibrarysApi();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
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
     * Builds the contact-list request from the api name, the installation key stored in
     * preferences, the app_key field and the current schoolId.
     */
    private ContactRequest createContactRequest() {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setApi_name("getContentLibContactList");
        contactRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        contactRequest.setApp_key("YOUR_APP_KEY");
        contactRequest.setSch_id(schoolId);
        return contactRequest;
    }
    /**
     * Labels for the target-type spinner. onItemSelected indexes this array with the spinner
     * position, so the order here decides which position sets which filter type.
     */
    String courses[] = {"All", "Class / Group","Specific"};
    /**
     * Sets the listener and then a fresh adapter with the three labels. A swipe refresh calls this
     * again, which rebuilds the spinner.
     */
    private void setGroup() {

        Group.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,courses);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        Group.setAdapter(aa);
    }
    /**
     * While the search field has focus the window pans to keep the field visible; once it loses
     * focus, the window goes back to resizing.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (ContentLibraryActivity.this != null) {
                       ContentLibraryActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (ContentLibraryActivity.this != null) {
                        ContentLibraryActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }
    /**
     * Posts the JSON from preparesubjectRequest as the form field "data". On success the body is
     * parsed as ContentSub and its res_stat decides the branch.
     */
    private void getsubject() {


        RequestParams params = new RequestParams();
        String subChildReq = preparesubjectRequest().toString();
        params.put("data", subChildReq);
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.dismissProgressDialog(ContentLibraryActivity.this);
                        // The network is checked only after a failure, to tell the offline message
                        // apart from a generic server error.
                        if (!Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
                            Utils.showAlertDialog(ContentLibraryActivity.this, "",
                                    ContentLibraryActivity.this.getResources().getString(R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(ContentLibraryActivity.this, "",
                                    ContentLibraryActivity.this.getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        ContentSub subResponse;
                        com.pelnetra.model.error.Error errorResponse;
                        if (responseString != null) {
                            Gson gson = new Gson();
                            subResponse = gson.fromJson(responseString, ContentSub.class);
                            Utils.dismissProgressDialog(ContentLibraryActivity.this);
                            // "S" fills the subject spinner. "E" parses the same body again as an
                            // Error so its err_desc can be shown in a toast. "N" only closes the
                            // dialog.
                            if (subResponse.getResStat().equals("S")) {
                                setsub(subResponse.getResData());
                            } else if (subResponse.getResStat().equals("E")) {
                                errorResponse = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                                if (errorResponse.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(ContentLibraryActivity.this, errorResponse.getRes_data().getErr_desc());

                                }
                            } else {

                                if (subResponse.getResStat().equals("N")) {
                                    Utils.dismissProgressDialog(ContentLibraryActivity.this);
                                }
                            }

                        } else {
                            Utils.dismissProgressDialog(ContentLibraryActivity.this);
                            Utils.makeToast(ContentLibraryActivity.this, ContentLibraryActivity.this.getResources().getString(R.string.server_error));
                        }
                    }

                });
    }

    /**
     * Replaces the subject list and rebuilds the subject spinner. Position 0 is not acted on, and
     * any other position is mapped back to a subject id.
     */
    private void setsub(List<SubjectList> resData) {
        Sub_ject=resData;
        if (Sub_ject != null) {

            try {

                ArrayList<String> names = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    names.add(Sub_ject.get(i).getSubjectName());
                }

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_item_sub,
                        this));

                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position != 0) {
                            if (position >= 1) {
                                if (subjectSpinner.getItemAtPosition(position).toString() != null) {
                                    String group = subjectSpinner.getItemAtPosition(position)
                                            .toString();
                                    String Id = null;
                                    // The loop does not stop at the first match, so the last
                                    // subject with the selected name wins. With no match, Id stays
                                    // null and null is sent as the subject id.
                                    for (int i = 0; i < Sub_ject.size(); i++) {
                                        if (group == Sub_ject.get(i).getSubjectName()) {
                                            Id = (Sub_ject.get(i).getSubId());
                                        }
                                    }
                                    setSubjectData(group,Id);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Builds the subject request body. If a put fails, the exception is only printed and a partly
     * filled object is returned.
     */
    private JSONObject preparesubjectRequest() {

        JSONObject result = new JSONObject();
        try {
            result.put("api_name", "getContentLibSubjects");
            result.put("app_key", "YOUR_APP_KEY");
            result.put("inst_key", NeverSkipSchoolPreferences
                    .getInstallationKey());
            result.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public void onResume() {

        // Each return to the foreground discards the shown rows and reloads from the first page
        // with the filters that are still set.
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
        super.onResume();
    }

    /**
     * A pull-to-refresh clears every filter (search text, date, target type, chosen group and
     * subject) and then reloads the first page. Offline, it only stops the indicator and shows a
     * toast.
     */
    private void setUpSwipeToRefresh() {
        mSwipeLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
                            mSearchEditText.setText("");
                            mSearchString = "";
                            mMessages = null;
                            dateString="";
                            dateTV.setText("");
                            close.setVisibility(View.GONE);
                            mPeriodicCode = "T";
                            mSeqCode = "0";
                            mSelectedContactArrayList.clear();
                            tar_filter_typ="";
                            // Rebuilding both spinners resets their visible selection so it
                            // matches the cleared filter fields. getsubject runs asynchronously
                            // and fetches the subject list again.
                            setGroup();
                            setcontact();
                            getsubject();
                            Sub_id = "0";
                            invokeLibrarysApi();
                        } else {

                            mSwipeLayout.setRefreshing(false);
                            Toast.makeText(ContentLibraryActivity.this,
                                    ContentLibraryActivity.this.getResources().getString(R.string.network_error),
                                    Toast.LENGTH_LONG).show();

                        }
                    }
                });
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The top of the first visible child tells whether the list is scrolled to its
                // start. For example, a top of -40 px disables pull-to-refresh, while 0 (or an
                // empty list) enables it, so a downward drag scrolls the list instead of
                // refreshing.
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
     * Loads the first page when online. When offline it only shows a toast and stops the refresh
     * indicator, and leaves any rows already shown in place.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            if (mMessages != null) {
                int size = mMessages.size();
            }
            Toast.makeText(this, getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one library request built from the current filter and paging fields. The activity is
     * passed as the listener, so the result arrives in responseSuccess or responseFailure. When
     * offline nothing is sent and no message is shown.
     */
    private void invokeLibrarysApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false,
                    getResources().getString(R.string.loading_nb));
            ContentLibraryRequest contentrequestbject = new ContentLibraryRequest();
            contentrequestbject
                    .setApi_name("getContentLib_v2");
            contentrequestbject
                    .setApp_key("YOUR_APP_KEY");
            contentrequestbject
                    .setInst_key(NeverSkipSchoolPreferences
                            .getInstallationKey());
            contentrequestbject
                    .setSch_id(schoolId);
            contentrequestbject
                    .setSeq_code(mSeqCode);
            contentrequestbject.setStudentID(mStudentID);
            contentrequestbject.setSer_key(mSearchString);
            contentrequestbject.setSub_id(Sub_id);
            contentrequestbject.setDt_filter(dateString);
            contentrequestbject.setTar_filter_typ(tar_filter_typ);
            contentrequestbject.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(contentrequestbject);
            ContentLibraryserviceProxy proxy = new ContentLibraryserviceProxy(
                    this, this);
            proxy.getLiveClass(contentrequestbject);
        }
    }
    /**
     * Turns the chosen contacts into the list of ids sent as tar_users, keeping their order. An
     * empty selection gives an empty list.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> selectedArrayList) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (ContactData contactData : selectedArrayList) {
            arrayList.add(contactData.getConId());
        }
        return arrayList;
    }

    /**
     * Handles a successful library response. Example: the first request goes out with "0" and
     * comes back with code c1; mMessages is null, so the rows are shown and mSeqCode becomes c1.
     * Scrolling to the end sends c1; the reply carries c2, which differs, and check is false, so
     * its rows are appended.
     */
    @Override
    public void responseSuccess(ContentLibraryResponse livewrapperClass) {
        if (livewrapperClass.getResStat().equals("S")) {
            //If the returned list is null
            if (livewrapperClass.getResData().getData() == null) {
                mMessages = null;
                setEmptyView(true);
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";

            }  else {
                //If the list to show is the first batch
                if (mMessages == null) {
                    mMessages = livewrapperClass.getResData().getData();
                    setUpRecyclerView();

                }//If the list is already set
                else {
                    // If the returned code equals the one just sent, neither branch runs, so the
                    // rows are dropped and mSeqCode stays the same.
                    if (!mSeqCode.equals(livewrapperClass.getResData().getSeqCode()) && check == false) {
                        mMessages.addAll(livewrapperClass.getResData().getData());
                        mAdapter.notifyDataSetChanged();

                    } else if (!mSeqCode.equals(livewrapperClass.getResData().getSeqCode()) && check == true) {
                        mMessages = livewrapperClass.getResData().getData();

                        setUpRecyclerView();
                        check = false;
                    }

                }

                mSeqCode = livewrapperClass.getResData().getSeqCode();
            }
        } else {
            // When the status is not "S", the adapter is rebuilt from whatever mMessages holds. If
            // it is null, the empty view is shown.
            setUpRecyclerView();

        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Method to update the student profile data with the selected profile settings
     */
    public void updateStudentProfileData(boolean isDataSet) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
           actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
          actionBarHeaderRL.setEnabled(true);
        }

        mTitle.setText(mStudentList.get(studentIndex).getName());


        if (!isDataSet) {
            invokeLibrarysApi();
        }
    }

    /**
     * Keeps rows already on screen after a failed request. An empty adapter is built only when
     * nothing has been loaded yet.
     */
    @Override
    public void responseFailure(String failureResponse) {
        if (failureResponse != null) {
            Utils.showAlertDialog(this,
                    getResources().getString(R.string.error),
                    failureResponse);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Creates a new adapter over mMessages, or over an empty list if it is null, and picks the
     * empty view or the list based on its size. The activity is registered as the scroll-end,
     * item-click and reload listener.
     */
    private void setUpRecyclerView() {
        List<LibraryList> list = mMessages;
        System.out.println(list);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Contentlibrary_Adapter(this, list, schoolId);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        // This second call replaces the LinearLayoutManager set on the line above, so the list
        // ends up with SmoothScrollLayoutManager.
        RecycleView
                .setLayoutManager(new SmoothScrollLayoutManager(this));
    }

    /**
     * Method to hide and show the empty list view
     *
     * @param showEmptyView
     */
    private void setEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The starting intent must carry extras with "school_id"; getExtras() is dereferenced without
     * a check.
     */
    private void getIntentValues() {

        schoolId = this.getIntent().getExtras()
                .getString("school_id");

    }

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
        mAddPostImageView = (ImageView) findViewById(R.id.fragNb_addPost_ImageView);
        Filter=(LinearLayout)findViewById(R.id.Filter);
        getsubject();
        close = (ImageView) findViewById(R.id.close);
        // The clear-date icon stays hidden until setDate shows it.
        close.setVisibility(View.GONE);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Clearing the date resets the date filter and its label, hides the icon and reloads from
        // the first page.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                mSeqCode = "0";
                Utils.hideKeyboard(ContentLibraryActivity.this);
                invokeLibrarysApi();
            }
        });


        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared attachment and contact collections before the compose screen
                // opens, so it starts empty.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                Intent composeActivityIntent = new Intent(
                        ContentLibraryActivity.this, ComposeActivityContent.class);
                composeActivityIntent.putExtra("schoolId",
                        schoolId);
                startActivity(composeActivityIntent);

            }
        });
    }
    /**
     * The chosen date is returned through setDate, because this activity is registered as the
     * picker's listener.
     */
    private void showDatePicker() {
        DatePickerFragmentclass date = new DatePickerFragmentclass();
        date.setListener(ContentLibraryActivity.this);
        date.show(getFragmentManager(), "datePicker");

    }
    /**
     * Listener set when search button on keyboard is clicked
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {
                            mSearchString = mSearchEditText.getText()
                                    .toString();
                            mSeqCode = "0";
                            mMessages = null;
                            Utils.hideKeyboard(ContentLibraryActivity.this);
                            invokeLibrarysApi();
                            return true;
                        }
                        return false;
                    }
                });
    }
    /**
     * Stores the subject id picked in the spinner, discards the current rows and reloads from the
     * first page.
     */
    private void setSubjectData(String name, String Id) {
        mSeqCode = "0";
        Sub_id=Id;
        mMessages = null;
        invokeLibrarysApi();
    }
    /**
     * The action bar's own title is turned off, and the custom title view inside the toolbar shows
     * the library label instead.
     */
    private void setUpToolbar() {
        // Set the support action bar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) myToolbar.findViewById(R.id.messageListToolBarTitle);


        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);


        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.StudentLibrary));
    }

    private void clickListeners() {
      backArrowPressed();
    }




    /**
     * The toolbar's back-arrow button opens or closes the side drawer; it does not leave the
     * screen. Utils.showRateApp is called first on every click.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Activate Slide menu using toggle of Drawer layout
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ContentLibraryActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves by the drawer's width times the slide offset. For example, a
                // 300 px drawer at offset 0.5 moves the content frame 150 px to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim nearly transparent, so the content behind the
        // open drawer stays visible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    /**
     * Requires the preferences to hold the home-menu JSON. It is parsed to set the school logo and
     * name, build the drawer list and keep the socket URL for the transport screen.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        HomeStatusList  homestatusList=gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homestatusList.getRes_data().getSch_logo(), false);
        schoolName = homestatusList.getRes_data().getSch_name();
        TextView schoolNameTV = (TextView) ContentLibraryActivity.this.findViewById(R.id.school_name_BarTitle);
        schoolNameTV.setText(schoolName);
        setupHomeStatusListViews(homestatusList.getRes_data().getMenu_list());
        socketUrl = homestatusList.getRes_data().getSocket_url();

    }


    /**
     * Used to set the adapter to main list view
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> parentArrayList) {
        adapter = new DrawerListAdapter(this, parentArrayList, map,this.schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);


    }

    /**
     * Listener On parent item click in drawer layout
     * Depending upon menu type value performed action
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            HomeStatusListData homeScreenListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuType = homeScreenListData.getMen_code();

            String feesFlag = "";
            String classid = null;
            String subid = null;
            String assign_id = null, learn_id = null;
            String evalu_id = null;

            if (menuType.equals("FA")) {
                feesFlag = homeScreenListData.getMen_dat().get(0).getData_value();
            }
            if (menuType.equals("LC")) {
                classid = homeScreenListData.getMen_dat().get(0).getData_value();
                subid = homeScreenListData.getMen_dat().get(1).getData_value();

            }
            if (menuType.equals("LB")) {
                learn_id = homeScreenListData.getMen_dat().get(0).getData_value();

            }
            if (menuType.equals("EV")) {
                evalu_id = homeScreenListData.getMen_dat().get(0).getData_value();

            }

            switch (menuType) {
                case "AD":
                    Navigator.startAdmissionActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "AS":
                    Navigator.startAgg_AssignClass(ContentLibraryActivity.this, schoolId,classid);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CY":
                    Navigator.startAgg_DairyClass(ContentLibraryActivity.this, schoolId,assign_id);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(ContentLibraryActivity.this, schoolId,evalu_id);
                    finish();
                    break;
                case "FA":
                    // The fee flag from the menu is saved only while the stored status is "0", so
                    // a value already set is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feesFlag);
                    }
                    Navigator.startFeeActivity(ContentLibraryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(ContentLibraryActivity.this, schoolId,classid);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(ContentLibraryActivity.this, schoolId,learn_id);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth,classid,subid);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                // "SL" only finishes this activity without starting another. Codes not listed here
                // do nothing.
                case "SL":
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(ContentLibraryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ContentLibraryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
            }


        }
    };


    /**
     * Reloads with the current filters and paging code, without clearing the rows already shown.
     */
    @Override
    public void onSelectCompleteListener() {
        invokeLibrarysApi();

    }

    /**
     * Called by the adapter when the list reaches its end. It requests the page after mSeqCode.
     * When offline or at the last page it only stops the refresh indicator.
     */
    @Override
    public void onScrollEnd() {
        // A sequence code of "E" marks the last page
        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)
                && !mSeqCode.equals("E")) {
            invokeLibrarysApi();
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Two strings come from the picked date: a display form for the label and the filter form
     * stored in dateString.
     */
    @Override
    public void setDate(Calendar calendar) {
        String date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
            Utils.showProgressDialog(ContentLibraryActivity.this, false, getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            mMessages = null;
            invokeLibrarysApi();

        } else {
            // When offline, dateString is still kept and the label is still updated, so the next
            // request that is sent will carry this date.
            Utils.showAlertDialog(ContentLibraryActivity.this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(date);
    }

    @Override
    public void onReloadNB() {
        getsubject();
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
    }


    /**
     * Restyles the selected label, then maps the position to the target filter type. Every choice
     * discards the current rows and reloads from the first page.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView tv = (TextView) view;
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(13);
        mMessages = null;
        // "C" and "S" keep any group already chosen, so its id is still sent as tar_users. The
        // filter row is shown only once groups have loaded.
        if(courses[i].equals("Class / Group")) {
            tar_filter_typ="C";
            if(mContactGroup.size()>0) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();
        }
        else if(courses[i].equals("Specific")) {
            tar_filter_typ="S";
            if(mContactGroup.size()>0) Filter.setVisibility(View.VISIBLE);
            mSeqCode = "0";
            invokeLibrarysApi();
        }
        else if(courses[i].equals("All")) {
            mSeqCode = "0";
            // "All" hides the group filter row and drops any chosen group. The other two choices
            // show the row again once groups have loaded, and change the type sent as tar_filter_typ.
            Filter.setVisibility(View.GONE);
            mSelectedContactArrayList.clear();
            tar_filter_typ="";
            invokeLibrarysApi();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
