package com.pelnetra.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.activities.SpecificNoticeBoardActivity;
import com.pelnetra.adapter.SpecificCommentListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.OnFragmentClosedListener;
import com.pelnetra.model.comment.CommentListData;
import com.pelnetra.model.comment.CommentLoadRequest;
import com.pelnetra.model.comment.CommentLoadResponse;
import com.pelnetra.model.comment.CommentLoadResponseListener;
import com.pelnetra.model.comment.CommentLoadServiceProxy;
import com.pelnetra.model.comment.PostCommentRequest;
import com.pelnetra.model.comment.PostCommentResponseListener;
import com.pelnetra.model.comment.PostCommentServiceProxy;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

public class SpecificCommentFragment extends BaseFragment {

    private TextView mTitleTextView;

    private TextView mBackTextView;

    public static final String MESSAGE = "message";

    /**
     * Message whose comments are shown.
     */
    private MessageList mMessage;

    /**
     * ListView for displaying comments.
     */
    private ListView mCommentsListListView;

    /**
     * Comment EditText where user enters a new comment.
     */
    private EditText mCommentEditText;

    /**
     * Send Button.
     */
    private ImageButton mSendButton;

    /**
     * Comment CallBack Listener.
     */
    private OnFragmentClosedListener mCommentClosedListener;

    /**
     * SharedPreference Editor.
     */
    private SharedPreferences.Editor mSharedPreferenceEditor;

    private SpecificCommentListAdapter mCommentListAdapter;

    /**
     * This list is static, so it outlives this fragment and is shared by every instance.
     * onCreate empties it, so setUpTitle shows 0 until the load returns.
     */
    public static ArrayList<CommentListData> mCommentArrayList = new ArrayList<>();

    private TextView mEmptyTextView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String mBaseUrl;

    private String mComId;

    private String mAccToken;

    private String mInstKey;

    private boolean mCommentSuccessFlag = false;

    private int mCommentCount;

    private int mCommentCountInit = 0;

    private boolean mCommentEditable;

    private SpecificNoticeBoardActivity activity;

    private String mSchoolId;

    public static SpecificCommentFragment getInstance(MessageList message) {
        // The message goes into the arguments bundle, so it survives fragment recreation. onCreate
        // reads it back.
        SpecificCommentFragment specificCommentFragment = new SpecificCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(MESSAGE, message);
        specificCommentFragment.setArguments(args);
        return specificCommentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is created through getInstance.
        mMessage = getArguments().getParcelable(MESSAGE);
        mCommentArrayList = new ArrayList<>();
        String comCount = (mMessage != null) ? mMessage.getComCnt() : "0";
        // A null message counts as 0. Otherwise getComCnt must hold a decimal integer, or parseInt
        // throws NumberFormatException.
        mCommentCount = Integer.parseInt(comCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The activity field is set only when the host is SpecificNoticeBoardActivity; the other
        // host is the board (NoticeboardActivity). Both request builders read mSchoolId.
        if (getActivity() instanceof SpecificNoticeBoardActivity) {
            activity = (SpecificNoticeBoardActivity) getActivity();
        }
        mSchoolId = activity != null ? activity.schoolId : ((NoticeboardActivity) getActivity()).schoolId;
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the comment box and send
        // button stay visible while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        // Inflate the root view for this layout.
        return localInflater.inflate(R.layout.specific_fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Init views.
        initViews(view);
        // Set up the title text with the comment count.
        setUpTitle();
        // Load the comments from the server.
        invokeLoadCommentRequest();
        // set up the Comments Lists.
        setUpCommentsList();
        // Set On Click Listener.
        setOnClickListeners();
        // Set up Comments closed listener.
        setUpCommentClosedListener();
        setOnSwipeToRefreshListener();
        setOnScrollListener();
        setOnTouchListener();
    }

    private void setOnSwipeToRefreshListener() {

        // A refresh reloads the whole comment list from the server.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                invokeLoadCommentRequest();
            }
        });
    }

    private void setOnTouchListener() {
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the touch unconsumed, so the refresh layout still handles
                // the gesture. The keyboard is hidden only on ACTION_DOWN, once per gesture.
                return false;
            }
        });

        mCommentsListListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Not consuming the event keeps list scrolling and item taps working.
                return false;
            }
        });
    }

    private void setOnScrollListener() {
        mCommentsListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int topRowVerticalPosition =
                        (mCommentsListListView == null || mCommentsListListView.getChildCount() == 0) ?
                                0 : mCommentsListListView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while the first visible row's top is not above
                // the list's top edge, so a downward drag inside the list scrolls it instead. An
                // empty list counts as at the top.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    private void initViews(View view) {
        mCommentsListListView = view.findViewById(R.id.frag_comment_CommentsList_ListView);
        mCommentEditText = view.findViewById(R.id.frag_comment_Comments_EditText);
        mSendButton = view.findViewById(R.id.frag_comment_Send_Button);
        // titleLayout back button
        mBackTextView = view.findViewById(R.id.titleLayout_left_TextView);
        // titleLayout title
        mTitleTextView = view.findViewById(R.id.titleLayout_main_TextView);
        mSwipeRefreshLayout = view.findViewById(R.id.frag_comment_Refresh_SwipeToRefresh);
        mEmptyTextView = view.findViewById(R.id.frag_comment_Empty_TextView);
    }


    /**
     * Passes the updated comment count on through DataStorage and hides the soft keyboard.
     */
    @Override
    public void onStop() {
        super.onStop();

        // when the user is navigating from comments to previous fragment
        // update the no of comments in Notice Message object by comment count
        // that the result has and pass updated object to Notice Message adapter
        // through DataStorage singleton object status.
        if (mCommentCountInit != mCommentCount) {
            // The two counts differ only after a post succeeded in this visit. The message then
            // carries the new count, e.g. "5", and DataStorage is flagged so the notice list can
            // refresh that row.
            mMessage.setComCnt(String.valueOf(mCommentCount));
            DataStorage.getInstance().setUpdatedMessage(mMessage);
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);
        } else {
            // With no change, the pending update is cleared: the message is set to null and the
            // position to -1.
            DataStorage.getInstance().setUpdatedMessage(null);
            DataStorage.getInstance().setUpdatePosition(-1);
        }
        if (mCommentClosedListener != null) {
            mCommentClosedListener.onCommentFragmentClosed(mCommentCountInit != mCommentCount);
        }

        // when the fragment is stopped, hide the soft keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // The keyboard is hidden when leaving so it does not stay over the previous screen.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This method sets up the title text with the number of comments.
     */
    private void setUpTitle() {
        // set the number of comments for post
        setUpTitleText(mCommentArrayList.size());
    }

    /**
     * Set Up Title Text.
     *
     * @param commentCount Comment Count
     */
    private void setUpTitleText(int commentCount) {
        // set the number of comments based on object single/plural, in the notice screen's
        // toolbar or, on the board, in this fragment's title
        TextView title = activity != null ? SpecificNoticeBoardActivity.mMessagesListtoolbarcomment : mTitleTextView;

        if (getActivity() != null) {
            // A count of 0 or 1 uses R.string.comment, e.g. "1 comment". Counts of 2 or more use
            // R.string.comments, e.g. "2 comments".
            if (commentCount == 0 || commentCount == 1) {
                title.setText(String.format("%d %s", commentCount, mContext.getResources().getString(R.string.comment)));
            } else {
                title.setText(String.format("%d %s", commentCount, mContext.getResources().getString(R.string.comments)));
            }
        } else {
            // With no activity the toolbar shows only the plural string, without a number.
            title.setText(R.string.comments);
        }

    }

    /**
     * This method sends load comment request to server.
     */
    private void invokeLoadCommentRequest() {
        // Check network connection before invoking network call
        if (!Utils.isNetworkAvailable(getContext())) {
            // Without a network the call stops the refresh spinner and any open dialog, and
            // returns before the empty text or list are touched.
            mSwipeRefreshLayout.setRefreshing(false);
            Utils.dismissProgressDialog();
            return;
        }

        // The empty text is hidden while loading so it does not show over the previous list.
        // setUpCommentsList decides its visibility once data arrives.
        mEmptyTextView.setText(mContext.getResources().getString(R.string.no_comments));
        // set empty Text to not visible when comments are being loaded
        mEmptyTextView.setVisibility(View.GONE);
        // create comment load request
        CommentLoadRequest commentLoadRequest = createCommentLoadRequest();

        // Show Load Comment progress Dialog
        if (!Utils.isProgressDialogShowing() && !mSwipeRefreshLayout.isRefreshing()) {
            // The blocking dialog is skipped during pull-to-refresh because the swipe spinner
            // already shows progress. It is also skipped when a dialog is already open. After a
            // post, the "posting" dialog is still up, and this load's response dismisses it.
            Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_comments));
        }
        CommentLoadServiceProxy commentLoadServiceProxy = new CommentLoadServiceProxy(getActivity(),
                new CommentLoadResponseListener() {
                    @Override
                    public void commentLoadResponseSuccess(CommentLoadResponse commentLoadResponse) {
                        // on success of load comment stop showing SwipeToRefresh icon.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // on success of load comment, Dismiss Progress Dialog
                        Utils.dismissProgressDialog();
                        // A null response leaves the list and title unchanged. The spinner and
                        // dialog are already dismissed above.
                        if (commentLoadResponse != null) {
                            if (commentLoadResponse.getRes_data() != null) {
                                if (commentLoadResponse.getRes_data().getCom_list() != null) {

                                    // The static list is replaced by the response's list. The
                                    // adapter is then rebuilt around it.
                                    mCommentArrayList = commentLoadResponse.getRes_data().getCom_list();
                                    setUpCommentsList();
                                    setUpTitleText(mCommentArrayList.size());
                                } else {
                                    Log.e("management_app", "cannot obtain comment list");
                                }
                            } else {
                                Log.e("management_app", "Cannot obtain comment load response data");
                            }
                        }
                    }

                    @Override
                    public void commentLoadResponseFailure(String errorMessage) {
                        // on failure of load comment stop showing SwipeToRefresh icon.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // on failure Dismiss Progress Dialog
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(getActivity(),
                                mContext.getResources().getString(R.string.error), errorMessage);
                    }
                });
        // Invoking Load Comment Service
        commentLoadServiceProxy.loadCommentList(commentLoadRequest);
    }

    /**
     * Set up Comments list
     */
    private void setUpCommentsList() {
        // store the message comment count initially, so that we can use it when
        // user decides to exit from comment, and comes back to specific fragment
        mCommentCountInit = Integer.parseInt(mMessage.getComCnt());

        // A new adapter is created on every call, both at view creation and after each load.
        if (mCommentArrayList != null) {
            // pass comment list and list view to adapter to set up the
            // list and display
            mCommentListAdapter = new SpecificCommentListAdapter(getActivity(),
                    mCommentArrayList, mBaseUrl);

            mCommentsListListView.setAdapter(mCommentListAdapter);

            // An empty list shows the "no comments" text set before the load.
            if (mCommentArrayList.size() > 0) {
                // set empty Text to not visible when list is not empty.
                mEmptyTextView.setVisibility(View.GONE);

            } else {
                // When no comments found for particular post
                // show empty text view with appropriate text.
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Display Empty Text View for null comment list
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Create comment load request.
     *
     * @return Comment Load Request
     */
    private CommentLoadRequest createCommentLoadRequest() {
        CommentLoadRequest commentLoadRequest = new CommentLoadRequest();
        // The api name selects the server operation; posting uses "postNbComments".
        commentLoadRequest.setApi_name("loadNbComments");
        commentLoadRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());

        // The same fixed app key is sent when posting.
        commentLoadRequest.setApp_key("AAA001");

        commentLoadRequest.setSch_id(mSchoolId);
        commentLoadRequest.setMsg_id(mMessage.getMsgId());
        return commentLoadRequest;
    }

    /**
     * Set On Click Listeners
     */
    private void setOnClickListeners() {


        // On click to the send Button where user enters a comment.
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a double tap cannot post twice. Every branch
                // below re-enables it.
                mSendButton.setEnabled(false);
                // get the user text
                if (!mCommentEditText.getText().toString().trim().isEmpty()) {

                    // Check network connection before invoking network call
                    if (Utils.isNetworkAvailable(getContext())) {
                        Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.posting_comment));
                        // create Post Comment Request
                        PostCommentRequest postCommentRequest = createPostCommentRequest();
                        PostCommentServiceProxy postCommentServiceProxy = new PostCommentServiceProxy(getActivity(), new PostCommentResponseListener() {
                            @Override
                            public void postCommentResponseSuccess(Object response) {
                                // invoke Load comment request.
                                invokeLoadCommentRequest();
                                // Enable the comment field again.
                                mCommentEditText.setEnabled(true);
                                // enable the send button again
                                mSendButton.setEnabled(true);
                                // clear the edit text so that user can enter new text
                                mCommentEditText.setText("");
                                // The posting dialog is not dismissed here. The reload started
                                // above dismisses it when its response arrives.
                                mCommentSuccessFlag = true;
                                // mCommentCount is the initial count plus successful posts. For
                                // example, it starts at 3, two posts succeed, and it becomes 5.
                                // onStop compares it with mCommentCountInit.
                                mCommentCount++;
                            }

                            @Override
                            public void postCommentResponseFailure(String errorMessage) {
                                Utils.dismissProgressDialog();
                                Utils.showAlertDialog(getActivity(),
                                        mContext.getResources().getString(R.string.error), errorMessage);
                                mCommentSuccessFlag = false;
                                mCommentEditText.setEnabled(true);
                                mSendButton.setEnabled(true);
                            }
                        });

                        // Invoking Post Comment Service
                        postCommentServiceProxy.postComment(postCommentRequest);
                    } else {
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                        mCommentEditText.setEnabled(true);
                        mSendButton.setEnabled(true);
                    }
                } else {
                    // Empty or whitespace-only text is rejected with the hint string and nothing
                    // is sent.
                    Utils.showAlertDialog(getActivity(), "",
                            mContext.getResources().getString(R.string.comment_hint));
                    mSendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Create Post Comment Request.
     *
     * @return Post Comment Request
     */
    private PostCommentRequest createPostCommentRequest() {
        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setApi_name("postNbComments");
        postCommentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        postCommentRequest.setApp_key("AAA001");
        postCommentRequest.setSch_id(mSchoolId);
        // The text is sent exactly as typed. Only the blank check before posting trims it.
        postCommentRequest.setCom_cont(mCommentEditText.getText().toString());
        postCommentRequest.setMsg_id(mMessage.getMsgId());
        return postCommentRequest;
    }

    /**
     * Set Up Comment Closed Listener.
     */
    private void setUpCommentClosedListener() {
        // The listener is the fragment that opened the comments (the board), if it implements
        // OnFragmentClosedListener. Otherwise it stays null.
        if (getTargetFragment() instanceof OnFragmentClosedListener) {
            mCommentClosedListener = (OnFragmentClosedListener) getTargetFragment();
        }
    }
}
