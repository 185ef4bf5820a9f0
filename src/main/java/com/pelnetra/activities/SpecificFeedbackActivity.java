/*
 * Shows the messages of one feedback thread and lets the user reply with text plus up to four
 * attachments. onCreate looks up the views, reads the thread and user ids from the intent extras,
 * shows an empty list, and asks SpecificFeedbackActivityHelper to fetch the thread.
 * requestForFeedbackList takes a FeedbackDetail, fills the title and reference text, and rebuilds
 * the message adapter from its data. Attachments arrive through onActivityResult from
 * FeedBackAttachmentOptionActivity and collect in mAttachmentPathArrayList. Sending a reply passes
 * a FeedBackReplyRequest and that list to ReplyMultiPartServiceProxy. On success the input and
 * attachments are cleared and the thread is fetched again.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.adapter.FeedBackAttachmentAdapter;
import com.pelnetra.adapter.SpecificFeedbackAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.SpecificFeedbackActivityHelper;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;
import com.pelnetra.model.addvirtualdoc.VirtualResponseListener;
import com.pelnetra.model.feedback.FeedBackReplyRequest;
import com.pelnetra.model.feedback.FeedbackDetail;
import com.pelnetra.model.feedback.FeedbackListData;
import com.pelnetra.model.feedback.ReplyMultiPartServiceProxy;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Implements OnAttachementListEmptyListener so the attachment adapter, which registers it in
 * setUpAttachRecyclerView, can call it back when the attachment list becomes empty.
 */
public class SpecificFeedbackActivity extends AppCompatActivity implements OnAttachementListEmptyListener {

    private RecyclerView mRecyclerView;
    /**
     * Holds the thread's messages. It is set to null on pull-to-refresh and replaced in
     * requestForFeedbackList, and setUpRecyclerView turns a null value into an empty list.
     */
    private ArrayList<FeedbackListData> mFeedback;
    private SpecificFeedbackAdapter mAdapter;
    public SwipeRefreshLayout mSwipeLayout;
    private TextView mEmptyTextView;
    private SpecificFeedbackActivityHelper helper;
    /**
     * Read from the intent in getintentvalues. It is used both to fetch the thread and as the
     * master_id of each reply request.
     */
    public String master_id;
    public String schoolId;
    private static final int REQUEST_CODE = 1;
    private TextView mTitleTextView;
    private TextViewWithFont ticketTextView;
    private Button messageBackArrowBtn,textSendBtn;
    public EditTextWithFont enterMessageET;
    public String msg;
    private ImageView mAttachmentButton;
    private RecyclerView mAttachmentListRecyclerView;
    private String userId;
    public String ticketId;

    private FeedBackAttachmentAdapter mAttachmentAdapter;
    /**
     * The wildcard MIME type passed to the attachment picker as "messagetype".
     * OnAttachmentListEmpty restores mTypeOfmedia to it.
     */
    private static final String VIDEO_IMAGE = "*/*";
    private String mTypeOfmedia = VIDEO_IMAGE;
    private static final int ATTACHMENT_REQUEST = 11;
    /**
     * The selected attachments. onActivityResult caps them at four and skips duplicates, and they
     * are sent with every reply. After a successful send a fresh list replaces this one.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<Path>();
    /**
     * Only compared with "L" in OnAttachmentListEmpty. It stays "T" throughout this class, so that
     * check always passes.
     */
    private String mMediaType = "T";
    private SpecificFeedbackActivity specificFeedbackActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_feedback);

        init();
        getintentvalues();
        setUpRecyclerView();
        clickListeners();
        setUpToolBar();
        setUpSwipeToRefresh();
        setUpListView();

    }

    private void setUpToolBar() {
        Toolbar messageListToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageListToolbar);
        // The default action bar title is hidden because the layout supplies its own title
        // TextView, which requestForFeedbackList fills.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView messageListToolBarTitle = (TextView) messageListToolbar.findViewById(R.id.messageListToolBarTitle);
    }


    /**
     * Uses the window token of the focused view to close the keyboard. If nothing has focus it
     * does nothing.
     */
    public void hideSoftKeyboard()
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void clickListeners() {
        messageBackArrowBtn();
        textSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = enterMessageET.getText().toString();
                // Trimming blocks messages made only of spaces or newlines, as well as empty ones.
                if (message.trim().equals("")) {
                    Utils.showOkDialogToDismiss("Alert", "Message can't be empty", SpecificFeedbackActivity.this);
                }
                else  if (Utils.isNetworkAvailable(SpecificFeedbackActivity.this)) {
                    Utils.showProgressDialog(SpecificFeedbackActivity.this, false, getResources().getString(R.string.loading_message));
                    invokeModifyMultipartApi(message);
                } else {
                    Utils.showAlertDialog(SpecificFeedbackActivity.this, " ", "The internet connection appears to be offline");
                }
            }
        });
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAttachmentActivity();
            }

        });
    }
    private void goToAttachmentActivity() {
        // Opens the picker with the wildcard type and multiple selection enabled. The result comes
        // back to onActivityResult under ATTACHMENT_REQUEST.
        Intent intent = new Intent(this, FeedBackAttachmentOptionActivity.class);
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    private void messageBackArrowBtn(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void setUpAttachRecyclerView() {
        // Builds a new adapter each time rather than notifying the old one. This is needed because
        // the success path assigns a new list object, which an old adapter would not see. The grid
        // has four columns, matching the four-attachment cap.
        mAttachmentAdapter = new FeedBackAttachmentAdapter(SpecificFeedbackActivity.this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(SpecificFeedbackActivity.this, 4));
        mAttachmentAdapter.setOnAttachmentListEmptyListener(SpecificFeedbackActivity.this);
    }

    private void getintentvalues() {
        // Bundle.getString returns null for any key missing from the extras, so these fields can
        // be null.
        master_id = getIntent().getExtras().getString("master_id");
        schoolId = getIntent().getExtras().getString("school_id");
        ticketId = getIntent().getExtras().getString("ticket_id");
        userId = getIntent().getExtras().getString("user_id");
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.specific_feedbackRecycleView);
        mEmptyTextView = (TextView) findViewById(R.id.specific_fb_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.specific_fb_SwipeRefreshLayout);
        helper = new SpecificFeedbackActivityHelper(SpecificFeedbackActivity.this);
        mTitleTextView = (TextView) findViewById(R.id.messageListToolBarTitle);
        ticketTextView = (TextViewWithFont) findViewById(R.id.ticket_TV);
        messageBackArrowBtn = (Button) findViewById(R.id.messageBackArrowBtn);
        textSendBtn = (Button) findViewById(R.id.textSendBtn);
        mAttachmentButton = (ImageView) findViewById(R.id.attachment_img);
        enterMessageET = (EditTextWithFont) findViewById(R.id.enterMessageET);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
    }

    /**
     * Rebuilds the adapter from scratch on every call, so the whole list is replaced rather than
     * updated. The empty-state text shows exactly when the list has no items.
     */
    private void setUpRecyclerView() {
        if (mFeedback == null) {
            mFeedback = new ArrayList<FeedbackListData>();
        }
        if (mFeedback.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new SpecificFeedbackAdapter(SpecificFeedbackActivity.this, mFeedback);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(SpecificFeedbackActivity.this));

    }

    private void setEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(SpecificFeedbackActivity.this)) {
                    mFeedback = null;
                    setUpListView();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(SpecificFeedbackActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is allowed only when the top laid-out row is not scrolled above
                // the list's top edge. For example, with the first child's top at -120 it is
                // disabled, so a downward drag scrolls the list instead of refreshing.
                int topRowVerticalPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void setUpListView() {
        // Shows a progress dialog before fetching. requestForFeedbackList dismisses it.
        if (Utils.isNetworkAvailable(SpecificFeedbackActivity.this)) {
            Utils.showProgressDialog(SpecificFeedbackActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestForSpecificFeedback(schoolId, master_id);
        } else {
            Utils.showAlertDialog(SpecificFeedbackActivity.this, " ", "The internet connection appears to be offline");
        }
    }

    public void requestForFeedbackList(FeedbackDetail feedbackDetail) {

        // Reads the data, subject and ticket id from the response before touching the list.
        ArrayList<FeedbackListData> mFeedbackList = feedbackDetail.getData();
        mTitleTextView.setText(feedbackDetail.getSubject());
        // The reference line prefixes the ticket id. For example, ticket id 482 displays as "Ref
        // no - 482".
        ticketTextView.setText("Ref no - "+feedbackDetail.getTicketid());
        mSwipeLayout.setRefreshing(false);
        if (feedbackDetail != null) {
            mFeedback = mFeedbackList;
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
    }

    @Override
    public void OnAttachmentListEmpty() {
        if (!mMediaType.equals("L")) {
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the current attachments
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {

            } else if (requestCode == ATTACHMENT_REQUEST) {
                if (data == null)
                    return;
                // The picker may return either one Path or a list of Paths under the same
                // "filePath" key. The single value is checked first.
                if (data.getParcelableExtra("filePath") != null) {
                    Path selectedFilePaths = data.getParcelableExtra("filePath");
                    if (selectedFilePaths != null) {
                        // Duplicates are detected through contains, which relies on Path.equals. A
                        // path that is a duplicate, or arrives after four are already attached, is
                        // dropped with a toast.
                        if (!mAttachmentPathArrayList.contains(selectedFilePaths) && mAttachmentPathArrayList.size() < 4) {
                            mAttachmentPathArrayList.add(selectedFilePaths);
                        } else {
                            Toast.makeText(SpecificFeedbackActivity.this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                        }
                        setUpAttachRecyclerView();
                    }
                } else if (data.getParcelableArrayListExtra("filePath") != null) {
                    ArrayList<Path> selectedFilePaths = data.getParcelableArrayListExtra("filePath");

                    if (selectedFilePaths != null) {
                        for (Path filePath : selectedFilePaths) {
                            // Each rejected path gets its own toast. For example, with three
                            // attached and three new paths returned, the first is added and the
                            // other two each show the size error.
                            if (!mAttachmentPathArrayList.contains(filePath) && mAttachmentPathArrayList.size() < 4) {
                                mAttachmentPathArrayList.add(filePath);
                            } else {
                                Toast.makeText(SpecificFeedbackActivity.this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                            }

                        }
                        setUpAttachRecyclerView();
                    }
                }

            }
        }
    }

    /**
     * Re-checks the network itself and returns silently when offline. The send button already
     * shows the offline alert before calling this.
     */
    public void invokeModifyMultipartApi(String message) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(SpecificFeedbackActivity.this, false, getResources().getString(R.string.loading_message));
            FeedBackReplyRequest feedBackReplyRequest = createModifyRequest(message);
            ReplyMultiPartServiceProxy postServiceProxy = new ReplyMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponse response) {
                    // On success the progress dialog is not dismissed here, unlike the failure
                    // path. The message box is cleared, the keyboard is hidden and the thread is
                    // fetched again.
                    Utils.showAlertDialog(SpecificFeedbackActivity.this,"Alert", "Message sent successfully!");
                    enterMessageET.setText("");
                    hideSoftKeyboard();
                    // Replacing the list means the attachment adapter must be rebuilt to point at
                    // the new object, which the next line does.
                    mAttachmentPathArrayList = new ArrayList<Path>();
                    setUpAttachRecyclerView();
                    helper.requestForSpecificFeedback(schoolId,master_id);
                }

                @Override
                public void VirtualResponseFailure(String errorMessage) {
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(SpecificFeedbackActivity.this, getResources().getString(R.string.error), errorMessage);
                }
            });
            postServiceProxy.doModify(feedBackReplyRequest, mAttachmentPathArrayList);
        }
    }

    private FeedBackReplyRequest createModifyRequest(String message) {
        // Builds the reply request. The school, thread and user ids come from the intent extras,
        // the installation key from NeverSkipSchoolPreferences, and the remaining flags are fixed
        // values sent as they are.
        FeedBackReplyRequest feedBackReplyRequest = new FeedBackReplyRequest();
        feedBackReplyRequest.setApi_name("replyPostApi_v1");
        feedBackReplyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        feedBackReplyRequest.setApp_key("AAA001");
        feedBackReplyRequest.setSch_id(schoolId);
        feedBackReplyRequest.setMaster_id(master_id);
        feedBackReplyRequest.setApp_flag("M");
        feedBackReplyRequest.setUser_id(userId);
        feedBackReplyRequest.setMsg_type("N");
        feedBackReplyRequest.setInternal_cmnt("N");
        feedBackReplyRequest.setMsg(message);
        feedBackReplyRequest.setPost_src("M");
        feedBackReplyRequest.setUser_typ("A");
        System.out.println(feedBackReplyRequest);
        return feedBackReplyRequest;
    }
}
