/*
 * Displays the users who liked one noticeboard message and keeps the title count, the list and the
 * empty view in step with a server fetch. The message arrives as a parcelable argument set by
 * getInstance and is read back in onCreate. onViewCreated then finds the views, builds the adapter
 * over the current list, sets the title and sends the like-list request at once. Each response
 * replaces mLikedUserArrayList with the server's list and rebuilds the adapter and title, so a
 * refresh starts from the response instead of adding to old rows. Swipe-to-refresh reruns the same
 * request, and a scroll listener allows swiping only while the list is at its top.
 */
package com.pelnetra.fragments;

import android.app.Activity;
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
import com.pelnetra.activities.NoticeboardActivity;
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

/**
 * Shows the list of users who liked a noticeboard message.
 * Use the {@link #getInstance(MessageList)} factory method to
 * create an instance of this fragment.
 */
public class LikeFragment extends Fragment {
	/**
	 * Bundle key under which getInstance stores the message and onCreate reads it back, so both
	 * sides must use this same key.
	 */
	public static final String MESSAGE = "message";
	/**
	 * Stays null unless the host is a NoticeboardActivity; createGetLikeRequest reads the school
	 * id from it, so the request path needs that host.
	 */
	private NoticeboardActivity activity;
	
	private Context mContext;
	private MessageList mMessage;
	
	private TextView mTitleTextView;
	private TextView mBackTextView;
	private TextView mEmptyTextView;
	private RecyclerView mLikedUserListRecyclerView;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	private String mAccToken, mInstKey;
	private SwipeRefreshLayout mSwipeToRefreshLayout;
	private ArrayList<MessageList> mMessages;
	/**
	 * Current like list; each response replaces the object instead of changing it in place, so the
	 * adapter has to be rebuilt after each replacement.
	 */
	private ArrayList<LikeListData> mLikedUserArrayList = new ArrayList();

	public LikeFragment() {
		// Required empty public constructor
	}

	/**
	 * Passing the message through arguments instead of a constructor lets the framework recreate
	 * the fragment with the same message, since it rebuilds fragments with the empty constructor
	 * and restores their arguments.
	 */
	public static LikeFragment getInstance(MessageList message) {
		LikeFragment fragment = new LikeFragment();
		Bundle args = new Bundle();
		args.putParcelable(MESSAGE, message);
		fragment.setArguments(args);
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
		// Requires creation through getInstance: without arguments getArguments returns null and
		// this line throws.
		mMessage = getArguments().getParcelable(MESSAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(getActivity() instanceof NoticeboardActivity){
			activity = (NoticeboardActivity) getActivity();
		}
		return inflater.inflate(R.layout.fragment_like, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be looked up first because every later step touches them, and
		// intiSharedPreference needs the fragment to be attached to a context.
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
		// Builds a fresh adapter over whatever list the field points to right now; because
		// responses swap the list object, calling this again is how new data reaches the screen.
		if (mLikedUserArrayList == null) {
			mLikedUserArrayList = new ArrayList();
		}
		if(getContext()!=null) {
			LikedUserAdapter adpLikedUserAdapter = new LikedUserAdapter(getActivity(), mLikedUserArrayList);
			mLikedUserListRecyclerView.setAdapter(adpLikedUserAdapter);
			mLikedUserListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			// A non-empty list shows the recycler and hides the empty text; an empty list only
			// makes the empty text visible and leaves the recycler's visibility as it was.
			if (mLikedUserArrayList.size() != 0) {
				mLikedUserListRecyclerView.setVisibility(View.VISIBLE);
				mEmptyTextView.setVisibility(View.GONE);
			} else {
				mEmptyTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void intiSharedPreference() {
		mSharedPreferencesEditor = getContext().getSharedPreferences("management_app", Context.MODE_PRIVATE).edit();
	}

	private void initViews(View view) {
		mTitleTextView = view.findViewById(R.id.titleLayout_main_TextView);
		mBackTextView = view.findViewById(R.id.titleLayout_left_TextView);
		mLikedUserListRecyclerView = view.findViewById(R.id.frag_like_LikedUserList_RecyclerView);
		mEmptyTextView = view.findViewById(R.id.frag_like_EmptyView_TextView);
		mSwipeToRefreshLayout = view.findViewById(R.id.frag_like_Refresh_SwipeToRefresh);
	}

	private void setUpTitle() {
		setUpTitleTextView(mLikedUserArrayList.size());
		mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_button_selector, 0,0,0);
		mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, mContext.getResources()));
	}

	/**
	 * Working on title
	 * handling plural and singular text.
	 * */
	private void setUpTitleTextView(int noOfLikes) {
		if(getContext()==null)
			return;
		// 0 and 1 take R.string.like and every other count takes R.string.likes, each after the
		// number, so 5 shows the count 5 followed by the plural string.
		if(noOfLikes!=1 && noOfLikes!=0)
			mTitleTextView.setText(String.format("%d %s", noOfLikes, getContext().getString(R.string.likes)));
		else
			mTitleTextView.setText(String.format("%d %s", noOfLikes, getContext().getString(R.string.like)));
	}

	private void invokeRequest() {
		// With no network, no request is sent: the refresh spinner is stopped, and the empty view
		// and a toast both show the network error text.
		if (Utils.isNetworkAvailable(getContext()) == true) {
			mEmptyTextView.setText(mContext.getResources().getString(R.string.no_likes));
			GetLikeRequest getLikeRequest = createGetLikeRequest();
			// The blocking progress dialog appears only for loads not started by a swipe, because
			// a swipe already shows its own spinner.
			if(!mSwipeToRefreshLayout.isRefreshing())
				Utils.showProgressDialog(getContext(), false , mContext.getResources().getString(R.string.loading_likes));

			GetLikeServiceProxy getLikeServiceProxy = new GetLikeServiceProxy(getActivity(), new GetLikeResponseListener() {
				@Override
				public void onGetLikeResponseSuccess(GetLikeResponse getLikeResponse) {
					mLikedUserArrayList = new ArrayList();
					mSwipeToRefreshLayout.setRefreshing(false);
					// Checks the response, then its data, then its like list, and logs which level
					// was null; only a complete chain replaces the list and redraws. The progress
					// dialog is dismissed on every path.
					if (getLikeResponse != null) {
						if (getLikeResponse.getRes_data() != null) {
							if (getLikeResponse.getRes_data().getLike_list() != null) {
								if(mLikedUserArrayList.size()!=0) {
									mLikedUserArrayList.clear();
								}
								mLikedUserArrayList = getLikeResponse.getRes_data().getLike_list();
								setUpRecyclerView();
								setUpTitleTextView(mLikedUserArrayList.size());
							}else{
								Log.e(getClass().getName(), "Like List empty");
							}
						}else{
							Log.e(getClass().getName(), "Response data empty");
						}
					}else{
						Log.e(getClass().getName(), "Response empty");
					}
					Utils.dismissProgressDialog();
				}

				@Override
				public void onGetLikeResponseFailure(String message) {
					// On failure the screen is reset to an empty list with the empty text shown,
					// and the message passed to this callback is shown in an error dialog.
					mLikedUserArrayList = new ArrayList();
					setUpRecyclerView();
					mSwipeToRefreshLayout.setRefreshing(false);
					Utils.dismissProgressDialog();
					Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), message);
				}
			});
			getLikeServiceProxy.getLike(getLikeRequest);
		} else {
			mSwipeToRefreshLayout.setRefreshing(false);
			mEmptyTextView.setText(mContext.getResources().getString(R.string.network_error));
			Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Combines fixed API name and app key values with the stored installation key, the host
	 * activity's school id and the id of the message passed in.
	 */
	private GetLikeRequest createGetLikeRequest() {
		GetLikeRequest likeRequest = new GetLikeRequest();
		likeRequest.setApi_name("loadNblikeList");
		likeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
		likeRequest.setApp_key("AAA001");
		likeRequest.setSch_id(activity.schoolId);
		likeRequest.setMsg_id(mMessage.getMsgId());
		return likeRequest;
	}

	private void setOnClickListeners() {
		mBackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back arrow hands off to the host activity's own back handling, but only when
				// the attached context is an Activity.
				if(mContext instanceof Activity)
					((Activity)mContext).onBackPressed();
			}
		});
	}
	private void setOnSwipeListener() {
		mSwipeToRefreshLayout.setOnRefreshListener(
		new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				invokeRequest();
			}
		});
	}
	private void setOnScrollListener() {
		mLikedUserListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// The first visible child's top goes negative once the list has scrolled away from
				// its start. For example, a top of -40 turns swipe-to-refresh off, while 0 or an
				// empty list turns it back on, so a downward pull scrolls the list until the top
				// is reached.
				int topRowVerticalPosition =
						(mLikedUserListRecyclerView == null || mLikedUserListRecyclerView.getChildCount() == 0) ?
								0 : recyclerView.getChildAt(0).getTop();
				mSwipeToRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

}
