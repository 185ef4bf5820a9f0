/*
 * Shows the students of one assignment, with a two-column grid of status counts above them, and
 * loads both lists from the network. The intent extras supply the school, assignment, topic, date
 * and marks settings. initViews fires the first student and status requests, and their callbacks
 * build or refill the two RecyclerViews. Student paging is held in mSeqCode: a fresh load resets
 * it to "0" and drops mMessages, each reply stores the server's next code, and onScrollEnd asks
 * for more until that code is "-1". The status tile tapped last picks the filter used on refresh
 * and search.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.AssignmentStatusAdpater;
import com.pelnetra.adapter.Assignment_Student_List_Adapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.model.assignmentstatus.AssignmentStatuServiceProxy;
import com.pelnetra.model.assignmentstatus.AssignmentStatusListResponseListener;
import com.pelnetra.model.assignmentstatus.AssignmentStatusRequest;
import com.pelnetra.model.assignmentstatus.AssignmentStatusResponse;
import com.pelnetra.model.assignmentstatus.AssignmentStatustList;
import com.pelnetra.model.assignmentstudentlist.AssignStudentListRequest;
import com.pelnetra.model.assignmentstudentlist.AssignmentStudentList;
import com.pelnetra.model.assignmentstudentlist.StudentListResponse;
import com.pelnetra.model.assignmentstudentlist.StudentListResponseListener;
import com.pelnetra.model.assignmentstudentlist.StudentListScrollListener;
import com.pelnetra.model.assignmentstudentlist.StudentListServiceProxy;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the callback for both service proxies and for both adapters' click and scroll-end
 * events, so all results come back to this one object.
 */
public class AssignmentStudentListActivity extends AppCompatActivity implements StudentListResponseListener, StudentListScrollListener,AssignmentStatusListResponseListener,Assignment_Student_List_Adapter.ItemClickListener,AssignmentStatusAdpater.ItemClickListener {
    public TextView mTitle,mTopic,mDate;
    public RecyclerView RecycleView,status_recyclerview;
    private Assignment_Student_List_Adapter mAdapter;
    private AssignmentStatusAdpater mAssignmentStatusAdpater;
    public SwipeRefreshLayout mSwipeLayout;
    public List<StudentList> mStudentList;
    public HashMap<String, Integer> map;
    /**
     * Filled from the intent extras in getIntentValues; schoolId and assignmentid go into every
     * request, and EnterMarks and max_marks are handed on to the student adapter.
     */
    public String schoolId,assignmentid,Topic,AssignmentDate,EnterMarks,max_marks,from;
    /**
     * A null value means the next successful student reply starts a new list and a new adapter; a
     * non-null value means replies are appended to it.
     */
    protected List<AssignmentStudentList> mMessages;
    /**
     * Paging cursor sent as seq_code: "0" asks for the first page, the value the server returns
     * asks for the next one, and "-1" stops onScrollEnd from asking again.
     */
    private String mSeqCode;
    public int mStudentID = 0;
    public int studentIndex = 0;

    private TextView topic_Txt, date_Txt;

    protected SwitchFragmentContent dialog;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    protected EditText mSearchEditText;
    /**
     * Status count rows for the grid; after the first load it is cleared and refilled in place, so
     * the adapter holding it stays the same.
     */
    protected List<AssignmentStatustList> mStatus;

    LinearLayout Filter;
    public ImageView closesearch,actionBarIV;

    /**
     * Sent as ser_key with every student request, paging included; it is set by a keyboard search
     * and cleared only by the close-search button.
     */
    private String mSearchString = "";
    private String dateString = "";

    /**
     * Index of the status tile tapped last; refresh and search map 0 to "A", 1 to "C", 2 to "N", 3
     * to "L" and any other value to "". It starts at 0, so before any tap the filter is "A".
     */
    int mPosition;
    protected TextView mErrorTextView;
    private LinearLayout mEmptyTextView;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_student_list);
        ButterKnife.bind(this);

        // Extras must be read before initViews, because initViews already sends requests that use
        // schoolId and assignmentid; setUpToolbar comes after both, since it fills mTopic and
        // mDate with Topic and AssignmentDate.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();
        Utils.initix(getApplicationContext());


    }

    public void setOnFocusChangeListeners() {

        // While the search field has focus the window pans over the keyboard; once focus leaves,
        // it goes back to resizing.
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (AssignmentStudentListActivity.this != null) {
                        AssignmentStudentListActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (AssignmentStudentListActivity.this != null) {
                        AssignmentStudentListActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; during the reload the progress dialog from
                // hitStudentsListAPI shows the wait instead.
                mSwipeLayout.setRefreshing(false);
                if (Utils.isNetworkAvailable(AssignmentStudentListActivity.this)) {
                    mSearchEditText.setText("");
                    mMessages = null;

                    mSeqCode = "0";



                    // Any of the codes C, N, L or A makes hitStudentsListAPI send seq_code "0" and
                    // drop mMessages. For example, after tile 2 was tapped, a refresh asks for the
                    // first page with statflag "N".
                    if (mPosition==1) {

                        hitStudentsListAPI("","C");


                    }
                    else if (mPosition==2){

                        hitStudentsListAPI("","N");

                    }
                    else if (mPosition==3){

                        hitStudentsListAPI("","L");

                    }
                    else if (mPosition==0){

                        hitStudentsListAPI("","A");

                    }
                    else
                    {
                        // An empty code takes the paging branch, which still gives the first page
                        // here because mSeqCode was set to "0" just above.
                        hitStudentsListAPI("", "");

                    }
                    // successResponse replaces the counts, so this call refreshes the grid.
                    hitAssignmentStatusAPI();




                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(AssignmentStudentListActivity.this , AssignmentStudentListActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recycleView, int newState) {
                super.onScrollStateChanged(recycleView, newState);

                //Prevent from refreshing when the recycler view is not at top.
                int topRowVerticalPosition =
                        (recycleView == null || recycleView.getChildCount() == 0) ?
                                0 : recycleView.getChildAt(0).getTop();

                //disable swipe refresh if scrolled up the list.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds a new adapter from mMessages each time a fresh list arrives, passing the current
     * mSeqCode. A null list is treated as empty, and the empty view is then shown in place of the
     * list.
     */
    private void setUpRecyclerView() {
        List<AssignmentStudentList> messageList  = mMessages;
        System.out.println(messageList);
        if (messageList == null) {
            messageList = new ArrayList<>();
        }

        if (messageList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        mAdapter = new Assignment_Student_List_Adapter(this, messageList, schoolId, EnterMarks, max_marks,mSeqCode);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));

        // This replaces the LinearLayoutManager set just above, so SmoothScrollLayoutManager is
        // the one the list uses.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
        mAdapter.setClickListener(this);



    }

    /**
     * Builds the two-column status grid from mStatus, or from an empty list if mStatus is null. It
     * is called only for the first successful status reply or for a reply that is not "S".
     */
    private void setUpStatusRecyclerView() {
        List<AssignmentStatustList> messageList  = mStatus;
        System.out.println(messageList);
        if (messageList == null) {
            messageList = new ArrayList<>();
        }

        // The student list's empty view follows the loaded students, not the status counts.
        if (mMessages != null) {
            setEmptyView(mMessages.isEmpty());
        }

        status_recyclerview.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
        mAssignmentStatusAdpater = new AssignmentStatusAdpater(this,messageList);
        status_recyclerview.setAdapter(mAssignmentStatusAdpater);
        // Tapping a tile calls onStatusClick on this activity.
        mAssignmentStatusAdpater.setstatusRecyclerView(this);
    }
    /**
     * The empty view and the student list swap visibility, so exactly one of the two is shown.
     */
    private void setEmptyView(boolean isVisible) {
        if (isVisible) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * getExtras() is used without a check, so the activity must be started with an extras bundle;
     * a key that is missing leaves its field null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        assignmentid = getIntent().getExtras().getString("assignment_id");
        Topic = getIntent().getExtras().getString("assignment_topic");
        AssignmentDate = getIntent().getExtras().getString("assignment_date");
        EnterMarks = getIntent().getExtras().getString("enter_marks");
        max_marks = getIntent().getExtras().getString("max_marks");
        from = getIntent().getExtras().getString("From");



    }

    /**
     * The views must be looked up before the last two calls, because the request callbacks use the
     * swipe layout, the recycler views and the empty view.
     */
    private void initViews() {
        RecycleView = (RecyclerView) findViewById(R.id.student_list_view);
        status_recyclerview = (RecyclerView) findViewById(R.id.status_recyclerview);

        mEmptyTextView = (LinearLayout) findViewById(R.id.fragFeedback_empty_Img);
        mErrorTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.studentlist_SwipeRefreshLayout);
        mSearchEditText = (EditText) findViewById(R.id.messageSearchET);
        closesearch = (ImageView) findViewById(R.id.closesearch);
        messageBackArrowBtn = (ImageView) findViewById(R.id.messageBackArrowBtn);
        closesearch.setVisibility(View.GONE);
        Filter = (LinearLayout) findViewById(R.id.Filter);

        mTopic = (TextView) findViewById(R.id.topic_Txt);
        mDate = (TextView) findViewById(R.id.date_Txt);


        // Closing the search resets the search text and the paging, then reloads the student list
        // with no filter and reloads the counts.
        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closesearch.setVisibility(View.GONE);
                mMessages = null;
                mSeqCode = "0";
                mSearchString = "";
                mSearchEditText.getText().clear();

                hitStudentsListAPI("","");
                hitAssignmentStatusAPI();
                Utils.hideKeyboard(AssignmentStudentListActivity.this);

            }
        });
        // The first load sends an empty status flag and the current mSeqCode.
        hitStudentsListAPI("","");
        hitAssignmentStatusAPI();

    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning true consumes it;
                // any other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {

                    closesearch.setVisibility(View.VISIBLE);
                    // The search uses the same tile-to-filter mapping as a refresh. Unlike a
                    // refresh, it does not request the status counts again.
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    mMessages = null;

                    // Hide Keyboard
                    Utils.hideKeyboard(AssignmentStudentListActivity.this);

                    if (mPosition==1) {

                        hitStudentsListAPI("","C");


                    }
                    else if (mPosition==2){

                        hitStudentsListAPI("","N");

                    }
                    else if (mPosition==3){

                        hitStudentsListAPI("","L");

                    }
                    else if (mPosition==0){

                        hitStudentsListAPI("","A");

                    }
                    else {
                        hitStudentsListAPI("", "");
                    }

                    return true;
                }

                return false;
            }
        });

    }



    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(this.getResources().getString(R.string.StudentList));

        String label_topic = "Topic";
        // getColoredSpanned wraps each label in a font tag, and Html.fromHtml turns that tag into
        // colour: the labels are black and the topic is blue.
        String formattedString_topic = getColoredSpanned(label_topic, "#000000");
        String label_topic1 = Topic;
        String formattedString_topic1 = getColoredSpanned(label_topic1, "#009eff");
        mTopic.setText(Html.fromHtml(formattedString_topic+ " : "+ formattedString_topic1));

        String label_date = "Date";
        String formattedString_date = getColoredSpanned(label_date, "#000000");
        mDate.setText(Html.fromHtml(formattedString_date+" : "+AssignmentDate));




    }


    private void clickListeners() {

        backArrowPressed();


    }

    /**
     * For example, ("Topic", "#000000") gives "<font color=#000000>Topic</font>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssignmentStudentListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Does nothing when offline, so no dialog is shown and no callback arrives. If APiname is
     * "Adapter" (in any case) or statuscode is C, N, L or A, the first page is requested and
     * mMessages is dropped so the reply rebuilds the list. Otherwise the request continues from
     * mSeqCode. For example, ("", "A") sends seq_code "0" and statflag "".
     */
    public void hitStudentsListAPI(String APiname,String statuscode) {
        String apiName;

        if (Utils.isNetworkAvailable(this)) {

            apiName = "getAssignmentStudentList";

            //Show loading ProgressDialog while fetching result from network call.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));

            AssignStudentListRequest request = new AssignStudentListRequest();
            request.setApi_name(apiName);
            request.setApp_key("YOUR_APP_KEY");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            if (APiname.equalsIgnoreCase("Adapter")) {

                request.setSeq_code("0");
                mMessages = null;

            } else {

                if (statuscode.equalsIgnoreCase("C")||statuscode.equalsIgnoreCase("N")||statuscode.equalsIgnoreCase("L")||statuscode.equalsIgnoreCase("A")) {
                    request.setSeq_code("0");
                    mMessages = null;


                } else {
                    request.setSeq_code(mSeqCode);

                }

            }

            request.setSer_key(mSearchString);

            request.setAssignment_id(assignmentid);
            // "A" goes out as an empty statflag; every other code is sent as it is.
            if (statuscode.equalsIgnoreCase("A")) {

                request.setStatflag("");
            } else {

                request.setStatflag(statuscode);
            }
            System.out.println(request);

            new StudentListServiceProxy(this, this).getStudentList(request);

        }

    }
    @Override
    public void responseSuccess(StudentListResponse response) {
        if (response.getResStat().equals("S")) {
            if (response.getResData().getAssignmentList() == null) {
                Log.e("management_app", "Empty noticeboard message list");
            } else {
                if (mMessages == null) {
                    mMessages = response.getResData().getAssignmentList();
                    setUpRecyclerView();
                } else {
                    // A page is appended only when the returned code differs from the one already
                    // held. For example, if the current code is "20" and the reply also carries
                    // "20", nothing is added, so the same page is not shown twice.
                    if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                        mMessages.addAll(response.getResData().getAssignmentList());
                        mAdapter.notifyDataSetChanged();

                    }
                }
                mSeqCode  = response.getResData().getSeqCode();

            }
        } else {

            setUpRecyclerView();

        }

        //Stop the refreshing animation.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }
    @Override
    public void responseFailure(String failureString) {

        if (failureString != null) {
            Utils.showAlertDialog(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.error),
                    failureString);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this)) {
            if (!mSeqCode.equalsIgnoreCase("-1")) {
                hitStudentsListAPI("","");
            }

        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Follows the same pattern as hitStudentsListAPI: nothing happens offline, and its own
     * progress dialog is dismissed by either callback.
     */
    public void hitAssignmentStatusAPI() {
        String apiName;

        if (Utils.isNetworkAvailable(this)) {

            apiName = "getAssignmentStats";

            //Show loading ProgressDialog while fetching result from network call.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));

            AssignmentStatusRequest request = new AssignmentStatusRequest();
            request.setApi_name(apiName);
            request.setApp_key("YOUR_APP_KEY");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            request.setAssignment_id(assignmentid);

            System.out.println(request);

            new AssignmentStatuServiceProxy(this, this).getStatusList(request);

        }

    }
    @Override
    public void successResponse(AssignmentStatusResponse response) {
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data() == null) {
                Log.e("management_app", "Empty noticeboard message list");
            } else {
                // Each successful list replaces the counts shown in the grid; the grid's adapter,
                // and so its highlighted tile, is kept once it exists.
                if (mStatus == null) {
                    mStatus = response.getRes_data();
                    setUpStatusRecyclerView();
                } else {
                    mStatus.clear();
                    mStatus.addAll(response.getRes_data());
                    mAssignmentStatusAdpater.notifyDataSetChanged();
                }


            }
        } else {

            // A reply that is not "S" rebuilds the grid from the current mStatus, or from an empty
            // list if nothing is held yet.
            setUpStatusRecyclerView();

        }

        //Stop the refreshing animation.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }
    @Override
    public void failureResponse(String failureString) {
        if (failureString != null) {
            Utils.showAlertDialog(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.error),
                    failureString);
        }


        Utils.dismissProgressDialog();
    }
    @Override
    public void onItemClick(View view, int position) {

    }
    @Override
    public void onStatusClick(View view, int position) {
        mPosition = position;
    }


}
