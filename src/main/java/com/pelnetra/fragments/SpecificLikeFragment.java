/*
 * Shows the users who liked one notice-board message, fetched from the server, with
 * pull-to-refresh. getInstance packs the message into the fragment arguments and onCreate reads it
 * back. onViewCreated then binds the views, builds the list, writes the like count into the host
 * activity's static toolbar view and sends the request. Each response replaces mLikedUserArrayList
 * with a new object and rebuilds the adapter rather than notifying it. Swipe-to-refresh is enabled
 * only while the list sits at its top.
 */
package com.pelnetra.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.activities.SpecificNoticeBoardActivity;
import com.pelnetra.adapter.LikedUserAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.GetLikeRequestNotice.GetLikeRequest;
import com.pelnetra.model.GetLikeRequestNotice.GetLikeResponse;
import com.pelnetra.model.GetLikeRequestNotice.GetLikeResponseListener;
import com.pelnetra.model.GetLikeRequestNotice.GetLikeServiceProxy;
import com.pelnetra.model.LikeListData;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

public class SpecificLikeFragment extends Fragment {
    /**
     * Bundle key shared by getInstance, which writes the message, and onCreate, which reads it.
     */
    public static final String MESSAGE = "message";
    private Context mContext;
    private String mInstKey;
    private RecyclerView mLikedUserListRecyclerView;
    private TextView mEmptyTextView;
    private String mAccToken;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private TextView mBackTextView;

    /**
     * The message whose likes are listed; its id is sent in the request.
     */
    private MessageList mMessage;
    private ArrayList<MessageList> mMessages;
    /**
     * Set only when the host is SpecificNoticeBoardActivity. createGetLikeRequest reads schoolId
     * from it, so that host type is a precondition for invokeRequest.
     */
    private SpecificNoticeBoardActivity activity;
    public TextView mTitleTextViewLikes;

    /**
     * pull to refresh implementation starts
     */
    private SwipeRefreshLayout mSwipeToRefreshLayout;
    /**
     * The adapter keeps whichever list object it was built with, so a newly assigned list shows
     * only after setUpRecyclerView runs again.
     */
    public ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<>();
    /**
     * pull to refresh implementation ends
     */

    public SpecificLikeFragment() {
    }

    /**
     * Putting the message into the arguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static SpecificLikeFragment getInstance(MessageList message) {
        SpecificLikeFragment fragment = new SpecificLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to come from getInstance; with the empty constructor alone,
        // getArguments() is null here.
        mMessage = getArguments().getParcelable(MESSAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof SpecificNoticeBoardActivity) {
            activity = (SpecificNoticeBoardActivity) getActivity();
        }
        return inflater.inflate(R.layout.specificfragment_like, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first because every later step uses the views it finds, and
        // invokeRequest needs the swipe layout and empty text view.
        initViews(view);
        intiSharedPreference();
        setUpRecyclerView();
        setUpTitle();
        invokeRequest();
        setOnClickListeners();
        setOnSwipeListener();
        setOnScrollListener();
    }

    private void setUpRecyclerView() {
        if (mLikedUserArrayList == null)
            mLikedUserArrayList = new ArrayList<>();

        // getContext() is null once the fragment is detached, for example when a response arrives
        // after leaving the screen, so no views are touched then.
        if (getContext() != null) {
            LikedUserAdapter likedUserAdapter = new LikedUserAdapter(getActivity(), mLikedUserArrayList);
            mLikedUserListRecyclerView.setAdapter(likedUserAdapter);
            mLikedUserListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The text shown in the empty view is set by invokeRequest: either the no-likes
            // message or the network error.
            if (mLikedUserArrayList.size() != 0) {
                mLikedUserListRecyclerView.setVisibility(View.VISIBLE);
                mEmptyTextView.setVisibility(View.GONE);
            } else mEmptyTextView.setVisibility(View.VISIBLE);
        }

    }

    private void intiSharedPreference() {
        mSharedPreferencesEditor = getContext().getSharedPreferences("management_app", Context.MODE_PRIVATE).edit();
    }

    private void initViews(View view) {
        mLikedUserListRecyclerView = view.findViewById(R.id.frag_like_LikedUserList_RecyclerView);
        mEmptyTextView = view.findViewById(R.id.frag_like_EmptyView_TextView);
        mSwipeToRefreshLayout = view.findViewById(R.id.frag_like_Refresh_SwipeToRefresh);
    }

    private void setOnClickListeners() {

    }

    public void setUpTitle() {

        setUpTitleTextView(mLikedUserArrayList.size());
    }

    /**
     * Counts 0 and 1 use R.string.like and higher counts use R.string.likes; for 3 the result is
     * "3 " plus the likes text. The static TextView must already be initialised by the activity.
     */
    private void setUpTitleTextView(int noOfLikes) {
        if (getContext() == null)
            return;
        if (noOfLikes == 1 || noOfLikes == 0) {
            SpecificNoticeBoardActivity.mMessagesListtoolbarlike.setText(String.format("%d %s", noOfLikes, getContext().getString(R.string.like)));
        } else
            SpecificNoticeBoardActivity.mMessagesListtoolbarlike.setText(String.format("%d %s", noOfLikes, getContext().getString(R.string.likes)));
    }

    private void invokeRequest() {
        if (Utils.isNetworkAvailable(getContext())) {
            // Resets the empty text, so a network error text left from an earlier offline attempt
            // is replaced.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_likes));
            GetLikeRequest getLikeRequest = createGetLikeRequest();

            // During a swipe refresh the swipe spinner already shows progress, so the blocking
            // dialog is skipped.
            if (!mSwipeToRefreshLayout.isRefreshing())
                Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.loading_likes));

            GetLikeServiceProxy getLikeServiceProxy = new GetLikeServiceProxy(getActivity(), new GetLikeResponseListener() {
                @Override
                public void onGetLikeResponseSuccess(GetLikeResponse getLikeResponse) {
                    mLikedUserArrayList = new ArrayList<>();
                    mSwipeToRefreshLayout.setRefreshing(false);
                    if (getLikeResponse != null) {
                        if (getLikeResponse.getRes_data() != null) {
                            if (getLikeResponse.getRes_data().getLike_list() != null) {
                                if (mLikedUserArrayList.size() != 0)
                                    mLikedUserArrayList.clear();

                                // Adopts the server's list object directly. If the response, its
                                // data or its list is null, only a log line is written and the old
                                // adapter stays on screen.
                                mLikedUserArrayList = getLikeResponse.getRes_data().getLike_list();
                                setUpRecyclerView();
                                setUpTitleTextView(mLikedUserArrayList.size());
                            } else {
                                Log.e(this.getClass().getName(), "Like List empty");
                            }
                        } else {
                            Log.e(this.getClass().getName(), "Response data empty");
                        }
                    } else {
                        Log.e(this.getClass().getName(), "Response empty");
                    }
                    // Reached on every success path, including the null cases, so the dialog
                    // always closes.
                    Utils.dismissProgressDialog();
                }

                @Override
                public void onGetLikeResponseFailure(String failureMessage) {
                    // On failure the list is emptied and rebuilt so the empty text shows; the
                    // title keeps its old count.
                    mLikedUserArrayList = new ArrayList<>();
                    setUpRecyclerView();
                    mSwipeToRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), failureMessage);
                }
            });
            getLikeServiceProxy.getLike(getLikeRequest);
        } else {
            // Stops a spinner started by a swipe, since no request will finish it.
            mSwipeToRefreshLayout.setRefreshing(false);
            mEmptyTextView.setText(mContext.getResources().getString(R.string.network_error));
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    private GetLikeRequest createGetLikeRequest() {
        GetLikeRequest getLikeRequest = new GetLikeRequest();
        getLikeRequest.setApi_name("loadNblikeList");
        getLikeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        getLikeRequest.setApp_key("AAA001");
        getLikeRequest.setSch_id(activity.schoolId);
        getLikeRequest.setMsg_id(mMessage.getMsgId());
        return getLikeRequest;
    }

    /**
     * pull to refresh implementation starts
     */
    private void setOnSwipeListener() {
        mSwipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                invokeRequest();
            }
        });

    }

    private void setOnScrollListener() {
        mLikedUserListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first visible child's top is 0 or more only when the list is at its top. For
                // example, a top of -40 disables swiping, so an upward scroll inside the list does
                // not trigger a refresh. An empty list counts as 0.
                int topRowVerticalPosition =
                        (mLikedUserListRecyclerView == null || mLikedUserListRecyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeToRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * pull to refresh implementation ends
     */
}
