/*
 * Hosts a school noticeboard feed that pages messages from the server and lets the user search,
 * pull to refresh, filter, download attachments and play audio or video inside the list.
 * onCreateView wires the views and then calls setUpNoticeboard, which resets the paging and search
 * state and issues the first request. Each response either rebuilds the NoticeboardAdapter or
 * appends to the shared message list, depending on whether that list is null. The DataStorage
 * singleton carries update positions and reload flags between this fragment and other screens, and
 * onResume acts on them. The filter flow loads saved filters into a Filter dialog; saving a filter
 * set reloads the feed.
 */
package com.pelnetra.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.activities.HomeActivity;
import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.adapter.NoticeboardAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.ClearBadgeEvent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.helpers.Filter;
import com.pelnetra.interfaces.FileCreationRequestListener;
import com.pelnetra.interfaces.NoticeBoardResponseListener;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.interfaces.OnFragmentClosedListener;
import com.pelnetra.interfaces.OnItemClickedListener;
import com.pelnetra.interfaces.OnShareClickListener;
import com.pelnetra.interfaces.OnSlidingMenuClick;
import com.pelnetra.interfaces.PlayFileListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.filter.FilterRequest;
import com.pelnetra.model.filter.FilterResponse;
import com.pelnetra.model.filter.FilterResponseData;
import com.pelnetra.model.filter.FilterResponseListener;
import com.pelnetra.model.filter.FilterServiceProxy;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.noticeboard.NoticeboardRequest;
import com.pelnetra.model.noticeboard.NoticeboardResponse;
import com.pelnetra.model.noticeboard.NoticeboardServiceProxy;
import com.pelnetra.model.savefilter.SaveFilterRequest;
import com.pelnetra.model.savefilter.SaveFilterResponse;
import com.pelnetra.model.savefilter.SaveFilterResponseListener;
import com.pelnetra.model.savefilter.SaveFilterServiceProxy;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the listener for both its own adapter and the network proxies, so every response and
 * adapter callback lands back here and changes the fields below.
 */
public class NoticeboardFragment extends BaseFragment implements NoticeBoardResponseListener, NoticeboardScrollListener, OnFragmentClosedListener, ReloadNoticeboardListener, OnItemClickedListener, FileCreationRequestListener, OnShareClickListener, PlayFileListener, FilterResponseListener, SaveFilterResponseListener {

    private static final String SHOWCASE_ID = "Noticeboard_Example";
    protected SwipeRefreshLayout mSwipeLayout;
    protected ImageView mMenuImageView, mAddPostImageView, mNewStoryImageView, mActionButton;
    protected EditText mSearchEditText;
    protected RecyclerView mRecyclerView;
    protected TextView mErrorTextView;
    /**
     * A null list means the next successful response is treated as a first page and rebuilds the
     * adapter; a non-null list means the response is appended.
     */
    protected ArrayList<MessageList> mMessages;
    protected NoticeboardAdapter mAdapter;
    /**
     * mSeqCode is the paging cursor sent with each request and replaced by the server's code; "0"
     * asks for the first page. mSearchString is sent as the search key, with empty meaning no
     * search.
     */
    protected String mSeqCode, mSearchString = "";
    public Context mContext;
    protected LinearLayout mRootLinearlayout;
    /**
     * Set by setSearchListFlag before each request: true only while a non-empty search string is
     * in use.
     */
    protected boolean mIsSearchList = false;
    protected SharedPreferences mSharedPreferences;
    /**
     * Persisted under "storagePermission" once a storage request has been shown, so a later denial
     * without a rationale shows a snackbar instead of asking again.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private static final int STORAGE_REQUEST = 1;
    private NoticeboardActivity activity;
    /**
     * mFileName holds the last name passed for download. mMesscommlike is taken from the first
     * page of a response and handed to each new adapter.
     */
    private String mTempSeqCode, mFileName, mMesscommlike;
    protected String mAccType;
    /**
     * Only cleared here, on pull-to-refresh, together with mTempSeqCode.
     */
    private ArrayList<MessageList> mTempMessagesAL;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * mIsPlayOnly, mFile and mViewHolder record the last storage-gated request, whether a download
     * or playback.
     */
    private boolean mIsPlayOnly;
    private File mFile;
    private NoticeboardAdapter.ViewHolder mViewHolder;
    public static final int AUDIO_STORAGE_REQUEST = 2;
    public static final int VIDEO_STORAGE_REQUEST = 3;
    /**
     * Request code that onActivityResult matches to restore the Vimeo player's position and state.
     */
    public int REQUEST_CODE = 1234;
    public ImageView mFilterImage;
    private Filter dialog;
    /**
     * Holds the res_data of the last successful filter load.
     */
    private ArrayList<FilterResponseData> filterResponses;
    public SimpleExoPlayer player;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is read before any setup step, because setUpRecyclerView and the
        // request builders read activity.schoolId.
        if (getActivity() instanceof NoticeboardActivity) {
            activity = ((NoticeboardActivity) getActivity());
        }

        View view = inflater.inflate(R.layout.fragment_noticeboard, container, false);
        // The order matters: init sets mContext, which initSharedPref and the adapter need;
        // initViews must run before any setUp or listener step touches the views; setUpNoticeboard
        // needs the adapter and error view to exist.
        init();
        initSharedPref();
        initViews(view);
        setUpViews();
        setUpRecyclerView();
        setOnClickListeners();
        setOnFocusChangeListeners();
        setUpNoticeboard();
        setUpSwipeLayout();
        setOnTouchListeners();
        setUpSearchActionInKeyboard();
        setFilterView();
        return view;
    }

    protected void init() {
        mContext = getActivity();
        dialog = new Filter(this);
        // Starting the cursor at "0" makes the first request fetch the newest page.
        mSeqCode = "0";
    }

    /**
     * Tapping the filter icon only loads the saved filters; the dialog opens later in
     * onFilterResponseSuccess.
     */
    private void setFilterView() {
        mFilterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvokeApiRequest();
            }
        });
    }

    /**
     * Sends the chosen filter set for this school to the server and does nothing when offline. A
     * success dismisses the dialog and reloads the feed in onSaveFilterResponseSuccess.
     */
    public void saveFilterRequest(ArrayList<FilterResponseData> filterResponses) {
        if (Utils.isNetworkAvailable(mContext)) {

            SaveFilterRequest request = new SaveFilterRequest();
            request.setApi_name("saveNbFilter");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(activity.schoolId);
            request.setMn_set(filterResponses);
            SaveFilterServiceProxy saveFilterServiceProxy = new SaveFilterServiceProxy(mContext, this);
            saveFilterServiceProxy.saveloadFilter(request);
        }
    }

    /**
     * Loads the school's saved noticeboard filters behind a blocking progress dialog. When
     * offline, nothing is sent and no dialog is shown.
     */
    private void InvokeApiRequest() {
        if (Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext, false, getResources().getString(R.string.loading_message));
            FilterRequest request = new FilterRequest();
            request.setApi_name("loadNbFilter");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(activity.schoolId);
            FilterServiceProxy filterServiceProxy = new FilterServiceProxy(mContext, this);
            filterServiceProxy.loadFilter(request);
        }
    }


    @Override
    public void onFilterResponseSuccess(FilterResponse filterRespone) {
        Utils.dismissProgressDialog();
        // A response without res_data only clears the progress dialog, so no filter dialog opens.
        if (filterRespone.getRes_data() != null) {
            filterResponses = filterRespone.getRes_data();
            // The whole response, not just the list, is serialized to JSON and handed to the
            // dialog as the "filter_list" argument.
            String filterResponse = new Gson().toJson(filterRespone).toString();
            // The dialog is normally created in init; it is recreated here only if that reference
            // is null.
            if (dialog == null)
                dialog = new Filter(this);

            Bundle bundle = new Bundle();
            bundle.putString("filter_list", filterResponse);
            dialog.setArguments(bundle);
            dialog.show(getActivity().getFragmentManager(), "");
        }

    }

    /**
     * Dismisses the loading dialog and shows the server's message, if there is one, as an error
     * alert.
     */
    @Override
    public void onFilterResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if (errorMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
        }
    }


    /**
     * Uses the app-wide "management_app" preferences; the editor kept here is later used to
     * persist the storage-permission flag.
     */
    protected void initSharedPref() {
        mSharedPreferences = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    protected void initViews(View v) {
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mMenuImageView = (ImageView) v.findViewById(R.id.fragNb_menu_ImageView);
        mAddPostImageView = (ImageView) v.findViewById(R.id.fragNb_addPost_ImageView);
        mSearchEditText = (EditText) v.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) v.findViewById(R.id.fragNb_errorTextView);
        mActionButton = (ImageView) v.findViewById(R.id.fragNb_actionButton_ImageView);
        mNewStoryImageView = (ImageView) v.findViewById(R.id.fragNb_newStory_ImageView);
        mRootLinearlayout = (LinearLayout) v.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mFilterImage = (ImageView) v.findViewById(R.id.fragNb_filter_ImageView);

    }

    /**
     * Subclasses can override setUpActionButton to change which header buttons are shown.
     */
    protected void setUpViews() {
        setUpActionButton();
    }

    protected void setUpActionButton() {
        mActionButton.setVisibility(View.VISIBLE);
        mAddPostImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter over the current mMessages each time it is called, so a reload or first
     * page replaces the previous adapter and its listeners. An empty list shows the nb_empty
     * message in place of the feed.
     */
    public void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        Lifecycle lifecycle = getLifecycle();
        mAdapter = new NoticeboardAdapter(mContext, mMesscommlike, mMessages, activity.schoolId, activity, this, lifecycle);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnShareClicklistener(this);
        mAdapter.setmPlayFileListener(this);
        // The adapter reports which row was changed; only the position is stored in DataStorage,
        // and onResume and onCommentFragmentClosed later match it against the updated message.
        mAdapter.setMessageUpdateListener(new MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList updatedMessage, int messagePosition) {
                DataStorage.getInstance().setUpdatePosition(messagePosition);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mAdapter.setFileCreationRequestListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        // Every scroll sends the adapter the first and last visible positions reported by the
        // layout manager, so it always knows which rows are on screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mAdapter.setFirstAndLastVisibleIndex(((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition(), ((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());
            }
        });
    }

    /**
     * Saving filters succeeded, so the dialog is closed and the feed is reloaded from the first
     * page with the new filter applied on the server.
     */
    @Override
    public void onSaveFilterResponseSuccess(SaveFilterResponse saveFilterResponse) {
        dialog.dismiss();
        setUpNoticeboard();
    }

    /**
     * Dismisses the loading dialog and, when the server sent a message, shows it as an error
     * alert.
     */
    @Override
    public void onSaveFilterResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if (errorMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
        }
    }


    /**
     * Called by the adapter when an attachment is tapped. Once storage permission is granted, it
     * resolves the target file in the app folder and starts the download only if that file is not
     * already there.
     */
    @Override
    public void onFileCreationRequestHandled(String fileName, NoticeboardAdapter.ViewHolder mViewHolder, DownLoadManager downLoadManager, boolean isPlayOnly) {
        mFileName = fileName;
        // When permission is not yet granted, this returns false after asking or showing a
        // snackbar, and the download is not retried here.
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {

            // Files go in a "management_app" folder at the root of external storage; a failed
            // mkdirs is only logged.
            File folder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            if (mFileName != null && !mFileName.equals("")) {
                // The name is split at its last dot and joined again, so the path is unchanged:
                // "notes.pdf" gives "notes" and ".pdf", and "notes" with no dot gives lastIndex 5,
                // so the extension is "".
                int lastIndex = mFileName.lastIndexOf(".");
                if (lastIndex < 0) {
                    lastIndex = mFileName.length();
                }
                String fName = mFileName.substring(0, lastIndex);
                String extention = mFileName.substring(lastIndex);
                File pdfFile = new File(folder.getAbsolutePath() + "/" + fName + extention);
                // Names that resolve outside the folder, such as ones containing "../", are
                // rejected with a toast before anything is written.
                if (!isInsideFolder(folder, pdfFile)) {
                    Toast.makeText(getActivity(), R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pdfFile.exists()) {
                    if (mAdapter != null) {
                        mAdapter.startDownload(pdfFile);
                    }
                }


            } else {
                Toast.makeText(getActivity(), R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "..", ".", and symbolic links. The trailing
     * separator stops a sibling folder such as "management_app2" from matching "management_app".
     * Any IOException is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    protected void setOnClickListeners() {
        // The action button opens the school's home menu.
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("school_id", activity.schoolId);
                intent.putExtra("school_name", activity.schoolName);
                intent.putExtra("schlist_flag", activity.showSchListFlag);
                startActivity(intent);
            }
        });
        // The host context must implement OnSlidingMenuClick, otherwise this cast throws when the
        // menu icon is tapped.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });

        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared bitmap map is emptied before a new post is started.
                DataStorage.getInstance().getBitmapHasMap().clear();
                if (getActivity() instanceof NoticeboardActivity) {
                    ((NoticeboardActivity) getActivity()).onAddPostClicked();
                }
            }
        });
    }

    /**
     * While the search box has focus the window pans for the keyboard; once focus leaves, it goes
     * back to resizing.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }

    /**
     * Registers a second scroll listener for refresh gating, separate from the one added in
     * setUpRecyclerView.
     */
    private void setUpSwipeLayout() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only when the first child's top is at or below the
                // list's top edge. Scrolled 40px into the first row gives -40, so it is disabled;
                // an empty list counts as 0, so it is enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNewStoryImageView.setVisibility(View.GONE);
                // A refresh drops the stored temporary cursor and messages before setUpNoticeboard
                // resets the main cursor and list.
                mTempSeqCode = null;
                if (mTempMessagesAL != null) {
                    mTempMessagesAL.clear();
                }
                setUpNoticeboard();
            }
        });
    }

    /**
     * Hides the soft keyboard when a touch starts on the list.
     */
    protected void setOnTouchListeners() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Returning true reports the down event as consumed by this listener; every
                    // other action returns false and passes through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the keyboard's search action runs a search; any other editor action returns false and
     * falls through to default handling.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        // Resetting the cursor and nulling the list makes the search response
                        // rebuild the adapter from the first page of results.
                        mMessages = null;
                        Utils.hideKeyboard(mContext);
                        invokeNoticeboardApi();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reloads the feed from scratch and clears any search text. When offline, it keeps what is
     * shown and shows the network error text only if no messages are loaded.
     */
    protected void setUpNoticeboard() {
        if (Utils.isNetworkAvailable(mContext)) {
            // The list is set to null before the request, so noticeboardResponseSuccess takes the
            // first-page path.
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeNoticeboardApi();
            // A reload is starting now, so any pending reload request in DataStorage is cleared.
            DataStorage.getInstance().setReloadNbFlag(false);

        } else {
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            // Stops the pull-to-refresh spinner when no request can be sent.
            mSwipeLayout.setRefreshing(false);
        }
    }


    /**
     * Sends the current cursor and search key for this school. The response arrives through
     * noticeboardResponseSuccess or noticeboardResponseFailure.
     */
    private void invokeNoticeboardApi() {
        if (Utils.isNetworkAvailable(mContext)) {
            // The progress dialog is skipped during a pull-to-refresh, because the swipe spinner
            // already shows the load.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
            }
            NoticeboardRequest request = new NoticeboardRequest();
            request.setApi_name("getNoticeBoard_v4");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(activity.schoolId);
            request.setSeq_code(this.mSeqCode);
            request.setSer_key(mSearchString);
            setSearchListFlag();
            NoticeboardServiceProxy noticeboardServiceProxy = new NoticeboardServiceProxy(mContext, this);
            noticeboardServiceProxy.getNoticeboard(request);
            try {
                // A first-page request also posts an event to clear the noticeboard badge. A
                // non-numeric cursor makes Integer.valueOf throw, which is caught and only logged.
                if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                    EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            } catch (Exception e) {
                Log.d(getClass().getName(), mSeqCode);
            }

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }


    /**
     * The first parameter is the request code used for the permission request and shadows the
     * field of the same name. On API levels below 23, or with no attached activity, this returns
     * true without checking.
     */
    public boolean isStoragePermissionGranted(int STORAGE_REQUEST, boolean isPlayOnly) {
        this.mIsPlayOnly = isPlayOnly;
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                // With no rationale to show and a request already recorded, the snackbar shows the
                // storage message instead of asking again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                    super.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                } else {
                    // The request result is delivered to this fragment. The flag is saved
                    // synchronously with commit right away, before the user answers.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                    mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * Any status other than "S" rebuilds the adapter over whatever list is held. Both the swipe
     * spinner and the progress dialog are cleared at the end on every path.
     */
    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse nbResponse) {
        if (nbResponse.getResStat().equals("S")) {
            // A null message list leaves the cursor unchanged; it only builds the empty view when
            // nothing was loaded before.
            if (nbResponse.getResData().getMsgList() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                if (mMessages == null) {
                    setUpRecyclerView();
                }
            } else {
                if (mMessages == null) {
                    mMessages = nbResponse.getResData().getMsgList();
                    mMesscommlike = nbResponse.getResData().getShow_like_com();

                    setUpRecyclerView();
                    // Runs before mSeqCode is replaced, so it still sees the request's cursor and
                    // posts the badge-clear event only for a first page.
                    clearBadgeText();
                } else if (!mSeqCode.equals(nbResponse.getResData().getSeqCode())) {
                    // A later page is appended only when the returned cursor differs from the one
                    // sent; a repeat of the same cursor adds nothing. For example, sent "0" and
                    // got "25" appends, while sent "25" and got "25" does not.
                    mMessages.addAll(nbResponse.getResData().getMsgList());
                    mAdapter.notifyDataSetChanged();
                }

                // The server's cursor becomes the next request's cursor; a returned "0" stops
                // onScrollEnd from loading further pages.
                mSeqCode = nbResponse.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Posts the noticeboard badge-clear event when the cursor parses to 0; a non-numeric cursor is
     * logged instead.
     */
    private void clearBadgeText() {
        try {
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), mSeqCode);
        }
    }

    /**
     * On failure with no list loaded, an empty adapter is built and the nb_empty text is shown; an
     * already-loaded list is kept as it is.
     */
    @Override
    public void noticeboardResponseFailure(String errorMessage) {
        if (errorMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
        }

        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }


    /**
     * The adapter calls this when the list reaches its end. The next page is requested only when
     * online and the cursor is not "0".
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();
            DataStorage.getInstance().setReloadNbFlag(false);

        } else if (mSwipeLayout.isRefreshing()) {
            // When no page can be loaded, any running refresh spinner is stopped.
            mSwipeLayout.setRefreshing(false);
        }

    }

    /**
     * The window goes back to panning for the keyboard once the comment screen closes.
     */
    @Override
    public void onCommentFragmentClosed(boolean shouldRefreshRequired) {
        if (isAdded()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (shouldRefreshRequired) {
            MessageList updatedMessage = DataStorage.getInstance().getUpdatedMessage();
            int updatePosition = DataStorage.getInstance().getUpdatePosition();
            // The stored message replaces a row only if the position is in range and the row there
            // still has the same message id, so a list reloaded in the meantime is not overwritten
            // at the wrong row.
            if (updatedMessage != null && mMessages != null && updatePosition >= 0 && updatePosition < mMessages.size() && mMessages.get(updatePosition).getMsgId().equals(updatedMessage.getMsgId())) {
                mMessages.set(updatePosition, updatedMessage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Playback needs storage permission; the file and row are kept so the play request can be tied
     * back to them.
     */
    @Override
    public void playFile(File file, NoticeboardAdapter.ViewHolder viewHolder, int requestCode) {
        this.mFile = file;
        this.mViewHolder = viewHolder;
        // The given request code is passed through to the permission request.
        if (isStoragePermissionGranted(requestCode, true)) {
            if (mAdapter != null) {
                mAdapter.playFile(mFile, mViewHolder);
            }
        }
    }

    /**
     * A pending video-load flag takes the place of one reload: that flag is cleared and the feed
     * is left as it is.
     */
    @Override
    public void onReloadNB() {
        if (DataStorage.getInstance().isvideoload()) {
            DataStorage.getInstance().setvideoload(false);

        } else {
            setUpNoticeboard();
        }

    }

    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        MessageList updatedMessage = DataStorage.getInstance().getUpdatedMessage();
        int updatePosition = DataStorage.getInstance().getUpdatePosition();

        // The same id check as in onCommentFragmentClosed applies, but here the change is shown
        // with notifyItemChanged and the stored message and position are reset to null and -1.
        if (DataStorage.getInstance().getShouldUpdateMessageFlag()) {
            if (updatedMessage != null) {
                if (mMessages != null && updatePosition != -1 && updatePosition < mMessages.size() && mMessages.get(updatePosition) != null) {
                    if (mMessages.get(updatePosition).getMsgId().equals(updatedMessage.getMsgId())) {
                        mMessages.set(updatePosition, updatedMessage);
                        mAdapter.notifyItemChanged(updatePosition);
                        DataStorage.getInstance().setUpdatedMessage(null);
                        DataStorage.getInstance().setUpdatePosition(-1);
                    }
                }
            }
        }
        // Cleared on every resume, whether or not the stored message matched.
        DataStorage.getInstance().setShouldUpdateMessageFlag(false);

        // Two reload flags can each trigger onReloadNB, so both being set reloads the feed twice;
        // each flag is cleared after use.
        if (DataStorage.getInstance().isReloadNbFlag()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbFlag(false);
        }

        if (DataStorage.getInstance().isReloadNbAfterShare()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbAfterShare(false);
        }
    }

    /**
     * Stops the current video and pauses the current audio before the fragment leaves the screen;
     * nothing is done if there is no adapter.
     */
    @Override
    public void onPause() {
        if (mAdapter != null) {
            // Stopping with false keeps the player's state; notifyDataSetChanged then redraws
            // every row.
            NoticeboardAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.stop(false);
                mAdapter.notifyDataSetChanged();
            }
            NoticeboardAdapter.ViewHolder viewHolder = mAdapter.getCurrentaudio();
            if (viewHolder != null) {
                mAdapter.Onpauseaudio(viewHolder);
            }

        }

        super.onPause();
    }

    /**
     * After super.onDestroy, stops any playing video and audio and dismisses a progress dialog
     * left open by a pending request.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unlike onPause, this reads mAdapter with no null check, so an adapter must have been
        // built in onCreateView.
        NoticeboardAdapter.VideoHolder youtubeVideoViewHolder = mAdapter.getCurrentVideoHolder();
        if (youtubeVideoViewHolder != null && youtubeVideoViewHolder.vhPlayer != null) {
            youtubeVideoViewHolder.vhPlayer.stop(false);
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getCurrentaudio() != null) {
            mAdapter.stopMediaPlayer();
        }

        // A response still pending is not cancelled; only the dialog is closed.
        Utils.dismissProgressDialog();

    }

    /**
     * Item clicks and share clicks are accepted from the adapter but do nothing here.
     */
    @Override
    public void onItemClicked(int position, View view) {

    }


    @Override
    public void onShareClicked(MessageList messageList) {

    }

    /**
     * Implemented in setUpRecyclerView to record an updated row's position in DataStorage.
     */
    public interface MessageUpdatedListener {
        void onMessageUpdated(MessageList updatedMessage, int messagePosition);
    }

    /**
     * Restores the static Vimeo player from the result that matches REQUEST_CODE: it seeks to the
     * returned time, then plays or pauses to match the returned state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {

            // Defaults to 0 seconds when the time extra is absent.
            float currentTime = data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0);
            NoticeboardAdapter.vimeoPlayer.seekTo(currentTime);


            // The state extra must exactly match a PlayerState constant name, or valueOf throws.
            PlayerState playerState = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));
            Log.e("jhbvkhbxkvhb", String.valueOf(playerState));
            // States other than PLAYING and PAUSED leave the player's play state unchanged after
            // the seek.
            if (playerState.equals(PlayerState.PLAYING)) {
                NoticeboardAdapter.vimeoPlayer.play();
            } else if (playerState.equals(PlayerState.PAUSED)) {
                NoticeboardAdapter.vimeoPlayer.pause();
            }

        }
    }
}
