/*
 * Shows a paged list of a school's documents that can be searched by text, narrowed by a date and
 * by filter flags, and bookmarked. Every load goes through invokeDocumentListApi, which builds a
 * request from shared state (search string, date, filter flags and the cursor mSeqCode) and hands
 * it to DocumentServiceProxy. The answer comes back to documentResponseSuccess or
 * documentResponseFailure, which replace or append to mMessages and store the next cursor. A
 * cursor of "0" means the first page, so every reset path sets it before calling the API.
 * setUpDocumentList is the full reset, and it runs on each resume and after a bookmark change.
 */
package com.pelnetra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.activities.DocumentListSuperActivity;
import com.pelnetra.adapter.DocumentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DocumentFilter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.interfaces.OnSlidingMenuClick;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.bookmark.BookMarkRequest;
import com.pelnetra.model.bookmark.BookMarkResponse;
import com.pelnetra.model.bookmark.BookMarkResponseListener;
import com.pelnetra.model.bookmark.BookMarkServiceProxy;
import com.pelnetra.model.documentList.DocumentDataDetails;
import com.pelnetra.model.documentList.DocumentDetails;
import com.pelnetra.model.documentList.DocumentListResponse;
import com.pelnetra.model.documentList.DocumentResponseListener;
import com.pelnetra.model.documentList.DocumentServiceProxy;
import com.pelnetra.model.documentList.FilterListRequest;
import com.pelnetra.model.documentList.GetDocumentListRequest;
import com.pelnetra.model.documentList.StatusListData;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The host must be a DocumentListSuperActivity, because activity.schoolId is read when building
 * the adapter and every request, and the menu button casts the context to OnSlidingMenuClick.
 */
public class DocumentListFragment extends BaseFragment implements DocumentResponseListener, BookMarkResponseListener, DatePickerFragment.DateSetListener, NoticeboardScrollListener, ReloadNoticeboardListener {

    protected LinearLayout mRootLinearlayout;
    protected EditText mSearchEditText;
    protected ImageView mNewStoryImageView, mAddPostImageView, mActionButton,mMenuImageView;
    public Context mContext;
    private ImageView mrollImage;
    public String date;
    protected TextView mErrorTextView;
    /**
     * Paging cursor sent as seq_id. "0" asks for the first page; after each successful load it
     * holds the seq_id the server returned, which the next scroll-end request sends.
     */
    protected String mSeqCode;
    protected DocumentAdapter mAdapter;
    /**
     * Rows shown by mAdapter. Setting it to null marks a fresh load, so the next successful
     * response takes the branch that also refreshes mStatusList and mDocumentListResponse.
     */
    protected ArrayList<DocumentDetails> mMessages;
    protected ArrayList<StatusListData> mStatusList;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;
    public ImageView mFilterImage;
    private ImageView mDocumentFilter, mCalenderImage, mClearTextImage;
    private TextViewWithFont mCalendarTextView;
    public int year;
    public String month;
    private DocumentListSuperActivity activity;
    private DocumentFilter dialog;
    /**
     * Last res_data kept from a fresh load; documentFilter serializes it to JSON for the filter
     * dialog.
     */
    private DocumentDataDetails mDocumentListResponse;
    /**
     * Filter selections sent in FilterListRequest and handed back to the dialog so it reopens with
     * them; empty strings and an empty status array are the starting state.
     */
    private String mBookMarkFlag ="";
    private String[] mList_name = new String[0];
    private String mApproverOneFlag ="";
    private String mapproverTwoflag ="";
    private String mWatchFlag ="";
    protected String mSearchString = "";
    /**
     * True while the last request carried a non-empty search string; setSearchListFlag sets it
     * before each request.
     */
    protected boolean mIsSearchList = false;



    /**
     * The order matters: init sets mContext and the cursor first, setUpRecyclerView needs
     * mRecyclerView and activity, and setUpDocumentList needs mSearchEditText, mErrorTextView and
     * mSwipeLayout from initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof DocumentListSuperActivity) {
            activity = (DocumentListSuperActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.activity_document, container, false);
        init();
        initViews(view);
        setUpRecyclerView();
        setOnFocusChangeListeners();
        setUpDocumentList();
        setOnClickListeners();
        setUpSwipeLayout();
        setUpSearchActionInKeyboard();
        setOnTouchListeners();
        return view;
    }

    /**
     * Only the keyboard's search action starts a load. It nulls mMessages and resets the cursor so
     * the result replaces the list, and it returns true so the editor does not handle the action
     * further.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        && mSearchEditText.getText() != null) {
                    mSearchString = mSearchEditText.getText().toString();
                    mMessages = null;
                    mSeqCode = "0";
                    Utils.hideKeyboard(mContext);
                    invokeDocumentListApi();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * For example, "math" gives true and an empty string gives false; invokeDocumentListApi calls
     * this so the flag matches the request just sent.
     */
    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    protected void setOnTouchListeners() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch-down on the list. Returning true consumes the
                // down event, while other actions return false and reach the list normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setUpSwipeLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Pull-to-refresh is on only while the first visible row's top is at or below
                    // the list's top, that is, when the list is scrolled to the start. An empty
                    // list counts as 0 and so keeps it on.
                    int topRowVerticalPosition =
                            (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Refresh re-sends the request from the first page with the current search and
            // filters. It does not reset the list first.
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mSeqCode = "0";
                    invokeDocumentListApi();
                }
            });

    }

    private void setOnClickListeners() {
        // The cast throws if mContext, the host activity, does not implement OnSlidingMenuClick.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });

        mDocumentFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentFilter();
            }
        });

        mCalenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        mClearTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mCalendarTextView.setVisibility(View.GONE);
                mClearTextImage.setVisibility(View.GONE);
                // A null date sends no sel_dat, and the list reloads from the first page with the
                // current search and filters.
                date = null;
                mSeqCode = "0";
                invokeDocumentListApi();
            }
        });
    }

    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        date.setListener(this);
        date.show(getActivity().getFragmentManager(), "datePicker");
    }

    /**
     * Reuses one DocumentFilter and passes it the JSON of the stored res_data plus the current
     * flags and status array, so the dialog can build its choices and preselect earlier ones.
     * Until a fresh load stores res_data, the JSON is built from null.
     */
    private void documentFilter() {
        Gson gson = new Gson();
        String json = gson.toJson(mDocumentListResponse);
        String mListItem = json.toString();
        if (dialog == null) {
            dialog = new DocumentFilter(DocumentListFragment.this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("filter_list", mListItem);
        bundle.putString("BookMark", mBookMarkFlag);
        bundle.putString("ApproverOne", mApproverOneFlag);
        bundle.putString("ApproverTwo", mapproverTwoflag);
        bundle.putString("WatchFlag", mWatchFlag);
        bundle.putStringArray("StatusArray", mList_name);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Stores the chosen filters and reloads through setUpDocumentList, so applying filters also
     * clears the search text and starts again from the first page; the picked date is kept.
     */
    public void saveFilterRequest(String mBookMark, String[] mStatusList1, String approverone, String approverTwo, String watchFlag) {
        mBookMarkFlag = mBookMark;
        mList_name = mStatusList1;
        mApproverOneFlag = approverone;
        mapproverTwoflag = approverTwo;
        mWatchFlag = watchFlag;

        setUpDocumentList();
    }



    /**
     * While the search box has focus the window pans for the keyboard instead of resizing, and it
     * goes back to resizing when focus leaves.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    private void setUpDocumentList() {
        // Online, it empties the list reference, the search box and the search string and sets the
        // cursor to "0". It also hides the error view with the empty-list text preloaded, then
        // requests the first page.
        if (Utils.isNetworkAvailable(mContext)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeDocumentListApi();
        } else {
            // Offline, the network error replaces the empty message only when no rows are shown,
            // and the refresh spinner is stopped so it does not keep spinning.
            if (null == mMessages || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Reads all shared state at call time, so callers must set mSeqCode, mSearchString, date and
     * the filter fields first. The response arrives later on this fragment's listener methods.
     */
    private void invokeDocumentListApi() {

        if (Utils.isNetworkAvailable(mContext)) {
            // A pull-to-refresh already shows its own spinner, so the progress dialog is shown
            // only for other loads and only while the fragment is attached.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_document));
            }
            GetDocumentListRequest mRequest = new GetDocumentListRequest();
            FilterListRequest mFListRequest = new FilterListRequest();
            mRequest.setApi_name("getDocList");
            mRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            mRequest.setApp_key("AAA001");

            // date is null unless a day was picked, and mSearchString is empty unless a search was
            // submitted.
            mRequest.setSel_dat(date);
            mRequest.setSer_str(mSearchString);
            mRequest.setSeq_id(mSeqCode);
            mRequest.setSch_id(activity.schoolId);
            mFListRequest.setStatus_list(mList_name);
            mFListRequest.setBk_stat(mBookMarkFlag);
            mFListRequest.setA1(mApproverOneFlag);
            mFListRequest.setA2(mapproverTwoflag);
            mFListRequest.setW(mWatchFlag);
            mRequest.setFilters(mFListRequest);
            setSearchListFlag();

            DocumentServiceProxy proxy = new DocumentServiceProxy(mContext, DocumentListFragment.this);
            proxy.getDocumentList(mRequest);

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void initViews(View view) {

        mMenuImageView = (ImageView) view.findViewById(R.id.messageBackArrowBtn);
        mSearchEditText = (EditText) view.findViewById(R.id.fragNb_search_EditText);
        mErrorTextView = (TextView) view.findViewById(R.id.document_errorTextView);
        mRootLinearlayout = (LinearLayout) view.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mFilterImage = (ImageView) view.findViewById(R.id.fragNb_filter_ImageView);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.document_RecyclerView);
        mSearchEditText = (EditText) view.findViewById(R.id.document_search_EditText);
        mDocumentFilter = (ImageView) view.findViewById(R.id.document_filter_ImageView);
        mCalenderImage = (ImageView)view.findViewById(R.id.docment_calendar_ImageView);
        mCalendarTextView = (TextViewWithFont)view.findViewById(R.id.calendar_Text_TextView);
        mClearTextImage = (ImageView)view.findViewById(R.id.clear_dateText);
        mSwipeLayout= (SwipeRefreshLayout)view.findViewById(R.id.fragNb_SwipeRefreshLayout);
    }

    /**
     * Runs before any view work because later steps read mContext and mSeqCode; the dialog made
     * here is reused by documentFilter.
     */
    private void init() {
        mContext = getActivity();
        dialog = new DocumentFilter(DocumentListFragment.this);
        mSeqCode = "0";
    }

    /**
     * Rebuilds the adapter around the current mMessages instead of notifying it, which is how a
     * replaced first page reaches the screen. When mMessages is null both lists start empty, which
     * also drops the stored status list. The error view shows the empty-list text whenever there
     * are no rows.
     */
    private void setUpRecyclerView() {

        if (null == mMessages) {
            mMessages = new ArrayList<DocumentDetails>();
            mStatusList = new ArrayList<StatusListData>();
        }
        mAdapter = new DocumentAdapter(mContext, mMessages, activity.schoolId,activity, mStatusList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNbScrollListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

    }


    @Override
    public void documentResponseSuccess(DocumentListResponse response) {
        // Only a status of "S" with a non-null doc_list changes the rows and the cursor; any other
        // outcome redraws the current rows and leaves the cursor as it was.
        if (response.getRes_stat().equals("S")) {
            if (null != response.getRes_data().getDoc_list()) {
                if (mMessages != null && mStatusList != null) {
                    // A later page (cursor sent was not "0") is appended; a first page replaces the list.
                    if (!mSeqCode.equals("0")) {
                        // Trace: a request sent with cursor "0" whose response has seq_id "20"
                        // replaces the rows and stores "20". The scroll-end request then sends
                        // "20"; a response with seq_id "40" is appended, while one that returns
                        // "20" again is ignored.
                        if (!mSeqCode.equals(response.getRes_data().getSeq_id())) {
                            mMessages.addAll(response.getRes_data().getDoc_list());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mMessages = response.getRes_data().getDoc_list();
                        setUpRecyclerView();
                    }
                } else {
                    // Reached after a reset or a search has nulled mMessages; only this branch
                    // refreshes mStatusList and the res_data kept for the filter dialog.
                    mMessages = response.getRes_data().getDoc_list();
                    mStatusList = response.getRes_data().getStatus_list();
                    mDocumentListResponse = response.getRes_data();
                    setUpRecyclerView();
                }
                // Stored even when a page was ignored as a repeat. A returned "0" makes
                // onScrollEnd stop asking for more pages.
                mSeqCode = response.getRes_data().getSeq_id();
            } else {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            }
        } else {
            setUpRecyclerView();
        }
        // Every success path clears both the progress dialog and the refresh spinner.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Shows the server message when there is one. The empty-list text appears only when no list
     * exists, so rows from earlier loads stay on screen.
     */
    @Override
    public void documentResponseFailure(String message) {
        if (null != message) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), message);
        }
        if (null == mMessages) {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }


    /**
     * Sends the current cursor along with the document id; the answer comes back to
     * bookmarkResponseSuccess or bookmarkResponseFailure.
     */
    public void bookmarkRequest( String docId) {
        if (Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext, false, getString(R.string.bm_loading_message));
            BookMarkRequest mBookmarkRequest = new BookMarkRequest();
            mBookmarkRequest.setApi_name("manageBkMark");
            mBookmarkRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            mBookmarkRequest.setApp_key("AAA001");
            mBookmarkRequest.setSeq_id(mSeqCode);
            mBookmarkRequest.setDoc_id(docId);
            mBookmarkRequest.setSch_id(activity.schoolId);
            BookMarkServiceProxy proxy = new BookMarkServiceProxy(mContext, DocumentListFragment.this);
            proxy.bookmark(mBookmarkRequest);

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bookmarkResponseSuccess(BookMarkResponse response) {
        Utils.dismissProgressDialog();
        // Only a status of "N" brings the confirmation and a full reload through
        // setUpDocumentList, which also clears the search; any other status only closes the
        // dialog.
        if (response.getRes_stat().equals("N")) {
            Toast.makeText(getActivity(), "Bookmarked Updated", Toast.LENGTH_LONG).show();
            setUpDocumentList();

        }
    }

    @Override
    public void bookmarkResponseFailure(String message) {
        Utils.dismissProgressDialog();
        if (null != message) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), message);
        }
    }

    /**
     * Formats the picked day into date for the request and the label, shows the label and the
     * clear button, and reloads from the first page. mMessages is not cleared, so the response
     * takes the replace branch rather than the one that refreshes filter data.
     */
    @Override
    public void setDate(Calendar cal) {
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(cal.getTimeInMillis());
        String date2 = Utils.getDateStringFromLongDate(cal.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        mCalendarTextView.setVisibility(View.VISIBLE);
        mClearTextImage.setVisibility(View.VISIBLE);
            mCalendarTextView.setText(date);
            mSeqCode = "0";
            invokeDocumentListApi();
        }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(mContext)) {
            if (!mSeqCode.equals("0"))
                invokeDocumentListApi();
        }
    }


    /**
     * Repeats the request with the cursor as it stands, without resetting the list, the search or
     * the filters.
     */
    @Override
    public void onReloadNB() {
        invokeDocumentListApi();
    }

    /**
     * Each return to the fragment runs the full reset, which drops the search text and reloads the
     * first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpDocumentList();
    }
    public void saveDocumentFilter() {
    }

}
