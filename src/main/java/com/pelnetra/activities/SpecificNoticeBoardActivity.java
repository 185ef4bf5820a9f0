/*
 * Shows one noticeboard post chosen by id. onCreate reads the post id and school id from the
 * intent extras, builds the list adapter and requests that post; the success callback appends the
 * returned messages to the list behind the adapter and rebuilds the adapter. Tapping a post's
 * comment or like count stacks a fragment over the screen and puts a count in the toolbar title,
 * and the back arrow restores the title and goes back. Playing or downloading an attachment first
 * passes a storage-permission check that remembers an earlier request in shared preferences. A
 * paged noticeboard request path tracks a sequence code, and one ExoPlayer is paused in onPause
 * and released in onDestroy.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.adapter.SpecificNoticeboardAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.ClearBadgeEvent;
import com.pelnetra.fragments.BaseFragment;
import com.pelnetra.fragments.NoticeboardFragment;
import com.pelnetra.fragments.SpecificCommentFragment;
import com.pelnetra.fragments.SpecificLikeFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.interfaces.NoticeBoardResponseListener;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.interfaces.OnCommentImageClickListener;
import com.pelnetra.interfaces.OnFragmentClosedListener;
import com.pelnetra.interfaces.OnItemClickedListener;
import com.pelnetra.interfaces.OnLikeCountClickListener;
import com.pelnetra.interfaces.OnShareClickListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.interfaces.SpecificFileCreationRequestListener;
import com.pelnetra.interfaces.SpecificPlayFileListener;
import com.pelnetra.model.LikeListData;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.noticeboard.NoticeboardRequest;
import com.pelnetra.model.noticeboard.NoticeboardResponse;
import com.pelnetra.model.noticeboard.NoticeboardServiceProxy;
import com.pelnetra.model.specificnotification.SpecificNotificationListener;
import com.pelnetra.model.specificnotification.SpecificNotificationRequest;
import com.pelnetra.model.specificnotification.SpecificNotificationResponse;
import com.pelnetra.model.specificnotification.SpecificNotificationServiceProxy;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the listener interfaces so that the adapter, the service proxies and the stacked
 * fragments can call back into this activity.
 */
public class SpecificNoticeBoardActivity extends AppCompatActivity implements NoticeboardScrollListener, OnShareClickListener, SpecificPlayFileListener, OnItemClickedListener, ReloadNoticeboardListener, SpecificFileCreationRequestListener, NoticeBoardResponseListener, SpecificNotificationListener, OnCommentImageClickListener, OnLikeCountClickListener, OnFragmentClosedListener {
    /**
     * Request code for the permission check made before a download; playFile passes the item
     * position as its request code instead.
     */
    private static final int STORAGE_REQUEST = 1;
    private static String SPECIFIC_NB_ID = "specificNoticeBoardId";
    public String schoolId;
    /**
     * Built at the end of onCreate, paused in onPause and released in onDestroy and by the back
     * handlers.
     */
    public SimpleExoPlayer player;
    public BaseFragment baseFragment;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    @BindView(R.id.frag_noticeboard_Title_LinearLayout)
    LinearLayout getmNoticeBoardTitlelayout;
    /**
     * An empty string means no search; setSearchListFlag derives mIsSearchList from its length.
     */
    protected String mSearchString = "";
    public LinearLayout mRootLinearlayout;
    /**
     * Paging cursor for the noticeboard request, starting at "0"; each successful paged response
     * replaces it, and onScrollEnd fetches more only while it is not "0".
     */
    protected String mSeqCode;
    protected boolean mIsSearchList = false;
    protected EditText mSearchEditText;
    public ImageView mFullScreenIcon;
    public FrameLayout mFullScreenButton;
    public Dialog mFullScreenDialog;
    public String nb_id;
    /**
     * Both static title fields are bound in init to the same toolbar title view.
     */
    public static TextView mMessagesListtoolbarcomment;
    public static TextView mMessagesListtoolbarlike;
    /**
     * Its size sets the count in the like title through setUpTitle.
     */
    private ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<>();

    private SpecificNoticeboardAdapter mAdapter;
    private SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mSharedPreferencesEditor;

    private RecyclerView mRecyclerView;
    private LinearLayout mRootLayout;
    private SwipeRefreshLayout mSwipeLayout;
    private ImageView mNewStoryImageView;
    private LinearLayout mNoticeBoardTitlelayout;
    private TextView mErrorTextView;
    private File mFile;
    private String mTempSeqCode;
    /**
     * List behind the adapter. Null means nothing has been loaded yet; setUpRecyclerView puts an
     * empty list in its place, and noticeboardResponseSuccess adopts the server list when it is
     * null.
     */
    private ArrayList<com.pelnetra.model.noticeboard.MessageList> mMessages;
    private ArrayList<com.pelnetra.model.noticeboard.MessageList> mTempMessagesAL;
    /**
     * playFile stores the file and holder here before the permission check.
     */
    private SpecificNoticeboardAdapter.ViewHolder mViewHolder;
    private String mFileName;
    /**
     * True when the last permission check came from playback, false when it came from a download.
     */
    private boolean mIsPlayOnly;
    /**
     * Loaded from the "storagePermission" preference and set once a permission request has been
     * issued; later denials without a rationale then show the settings snackbar instead of asking
     * again.
     */
    private boolean mIsNeverAskAgainClickedForStorage;

    private String mSpecificNbId;

    // Exoplayer
    public boolean mExoPlayerFullscreen = false;
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private SpecificNoticeBoardActivity specificNoticeBoardActivity;
    private int mResumeWindow;
    private long mResumePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. bind must run before clickListeners, which sets listeners on the bound
        // views. getintentvalues must run before setUpRecyclerView and the fetch, which read
        // schoolId and nb_id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_noticeboard_specific_notification);
        // Fills messageBackArrowBtn and getmNoticeBoardTitlelayout from the layout just set.
        ButterKnife.bind(this);
        init();
        getintentvalues();
        initSharedPref();
        setUpRecyclerView();
        setUpToolbar();
        clickListeners();
        // Results come back through onSpecificNoticeBoardResponseSuccess or
        // onSpecificNoticeBoardResponseFailure.
        invokeGetSpecificNoticeBoardApi();

        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Adaptive track selection driven by a bandwidth meter, with the default buffering policy,
        // through the ExoPlayer 2 factory.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(trackSelectionFactory),
                loadControl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the player
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing rather than stopping keeps the playback position, so playback can continue
        // later.
        player.setPlayWhenReady(false);

    }

    private void getintentvalues() {
        // The launching intent must carry extras, since getExtras() is dereferenced directly; an
        // absent key leaves the id null.
        nb_id = getIntent().getExtras().getString("NB_ID");
        schoolId = getIntent().getExtras().getString("school_id");

    }

    private void init() {
        // Starts paging from the first page.
        mSeqCode = "0";
        mRootLinearlayout = findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mNewStoryImageView = findViewById(R.id.fragNb_newStory_ImageView);
        mRecyclerView = findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = findViewById(R.id.fragNb_errorTextView);
        mMessagesListtoolbarcomment = findViewById(R.id.messageListToolBarTitle);
        mMessagesListtoolbarlike = findViewById(R.id.messageListToolBarTitle);
        specificNoticeBoardActivity = new SpecificNoticeBoardActivity();

    }


    /**
     * Hides the default action bar title and shows the notification string in the custom title
     * view.
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleTextView = toolbar.findViewById(R.id.messageListToolBarTitle);
        titleTextView.setText(getResources().getString(R.string.notification));
    }

    private void setUpTitle() {

        setUpTitleTextView(mLikedUserArrayList.size());
    }

    /**
     * Reads the comment count from the fragment's static list at call time; commit() only
     * schedules the transaction, so the count is whatever that list holds at that moment.
     */
    private void setUpTitleComment() {
        setUpTitleTextComment(SpecificCommentFragment.mCommentArrayList.size());
    }

    private void setUpTitleTextComment(int size) {
        TextView titleTextView = findViewById(R.id.messageListToolBarTitle);
        // Counts 0 and 1 take the singular string; for example 0 gives "0 comment" and 3 gives "3
        // comments".
        if (size == 1 || size == 0)
            titleTextView.setText(String.format("%d %s", size, getResources().getString(R.string.comment)));
        else
            titleTextView.setText(String.format("%d %s", size, getResources().getString(R.string.comments)));

        // A View keeps a single click listener, so the assignment below replaces this one; both
        // restore the title and go back.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                setTitle();

            }
        });
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle();

            }
        });

    }


    /**
     * Same singular and plural rule as the comment title, using the like strings, and it looks the
     * title up through the toolbar.
     */
    private void setUpTitleTextView(int size) {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        TextView titleTextView = toolbar.findViewById(R.id.messageListToolBarTitle);
        if (size == 1 || size == 0)
            titleTextView.setText(String.format("%d %s", size, getResources().getString(R.string.like)));

        else
            titleTextView.setText(String.format("%d %s", size, getResources().getString(R.string.likes)));

        // Replaces the back arrow handler so that leaving the like view also restores the title.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle();

            }
        });
    }

    /**
     * Puts back the notification title, then onBackPressed pops the fragment that was added to the
     * back stack, or finishes the activity when none is left.
     */
    private void setTitle() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        TextView titleTextView = toolbar.findViewById(R.id.messageListToolBarTitle);
        titleTextView.setText(getResources().getString(R.string.notification));
        onBackPressed();
    }

    protected void initSharedPref() {
        // Private preferences file shared by the storage-permission flag.
        mSharedPreferences = getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
        // Defaults to false when the preference has never been written.
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    /**
     * Each call builds a new adapter over the same mMessages list and registers every listener and
     * layout manager again; both response callbacks call it.
     */
    private void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        mAdapter = new SpecificNoticeboardAdapter(SpecificNoticeBoardActivity.this, mMessages, schoolId, this, player);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnShareClicklistener(this);
        mAdapter.setmPlayFileListener(this);
        mAdapter.setMessageUpdateListener(new NoticeboardFragment.MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(com.pelnetra.model.noticeboard.MessageList message, int position) {
                // Stores the updated row's position in the DataStorage singleton.
                DataStorage.getInstance().setUpdatePosition(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mAdapter.setFileCreationRequestListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(SpecificNoticeBoardActivity.this));
    }


    private void invokeGetSpecificNoticeBoardApi() {
        // When offline nothing happens: no progress dialog and no message.
        if (Utils.isNetworkAvailable(SpecificNoticeBoardActivity.this)) {
            // Dismissed by both the success and the failure callback.
            Utils.showProgressDialog(SpecificNoticeBoardActivity.this, false, getResources().getString(R.string.loading_message));
            SpecificNotificationRequest request = new SpecificNotificationRequest();
            request.setApi_name("getSpecificNB");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(schoolId);
            request.setNb_id(nb_id);

            new SpecificNotificationServiceProxy(SpecificNoticeBoardActivity.this, this).getSpecificNoticeBoardPost(request);
        }
    }

    @Override
    public void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse response) {
        Utils.dismissProgressDialog();
        // Only status "S" is handled; any other status leaves the list unchanged, with the dialog
        // already dismissed.
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data() == null) {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(R.string.nb_empty);
                Log.e("management_app", "Empty noticeboard message list");
            } else {
                // Appends to the existing list and then rebuilds the adapter over it.
                mMessages.addAll(response.getRes_data().getMsg_list());
                setUpRecyclerView();
            }
        }
    }

    @Override
    public void onSpecificNoticeBoardResponseFailure(String response) {
        // A null message skips the dialog, but the empty-list handling below still runs.
        if (response != null) {
            Utils.showAlertDialog(SpecificNoticeBoardActivity.this, getResources().getString(R.string.error), response);
        }
        // Error text is shown only when the list is empty. A list already on screen is kept after a
        // failure.
        if (mMessages == null || mMessages.isEmpty()) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        Utils.dismissProgressDialog();
    }

    /**
     * Adds the comment fragment over the root layout and puts it on the back stack, so back
     * removes it and reveals the list again.
     */
    @Override
    public void onCommentImageClicked(com.pelnetra.model.noticeboard.MessageList message) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificCommentFragment.getInstance(message))
                .addToBackStack(null)
                .commit();
        setUpTitleComment();

    }

    @Override
    public void onLikeCountClicked(com.pelnetra.model.noticeboard.MessageList message) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificLikeFragment.getInstance(message))
                .addToBackStack(null)
                .commit();
        setUpTitle();
    }

    /**
     * Pull-to-refresh is enabled only while the list sits at its top, and its refresh listener
     * does nothing.
     */
    private void setUpSwipeLayout() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top edge of the first attached child decides this: for example a top of -40
                // disables refresh, while 0, or an empty list, enables it.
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
            }
        });
    }

    /**
     * Resets the paging state. A null mMessages makes noticeboardResponseSuccess adopt the fresh
     * list, and the sequence code goes back to "0".
     */
    protected void setUpNoticeboard() {
        if (Utils.isNetworkAvailable(SpecificNoticeBoardActivity.this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeNoticeboardApi();
            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            // When offline, the error text replaces the list only if nothing has been loaded; a
            // toast is shown either way.
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(SpecificNoticeBoardActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Both the back arrow and the title bar go back and then stop and release the player.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    player.stop();
                    player.release();
                }
            }
        });
        getmNoticeBoardTitlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    player.stop();
                    player.release();
                }

            }
        });
    }

    /**
     * Sends a paged request with the current sequence code and sets the search flag before
     * sending. It posts ClearBadgeEvent when the code parses to 0.
     */
    private void invokeNoticeboardApi() {
        if (Utils.isNetworkAvailable(SpecificNoticeBoardActivity.this)) {
            Utils.showProgressDialog(SpecificNoticeBoardActivity.this, false, getResources().getString(R.string.loading_nb));
            NoticeboardRequest request = new NoticeboardRequest();
            request.setApi_name("getNoticeBoard");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(schoolId);
            request.setSeq_code(mSeqCode);
            setSearchListFlag();
            new NoticeboardServiceProxy(SpecificNoticeBoardActivity.this, this).getNoticeboard(request);
            try {
                if (mSeqCode != null) {
                    // Any text that parses to zero, such as "0" or "00", counts. A non-numeric
                    // code throws NumberFormatException, which is caught and logged.
                    if (Integer.valueOf(mSeqCode) == 0) {
                        EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                    }
                }
            } catch (Exception e) {
                Log.d(getClass().getName(), mSeqCode);
            }
        } else {
            Toast.makeText(SpecificNoticeBoardActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse response) {
        // Three cases. With no list loaded it adopts the server list and clears the badge. With a
        // list loaded it appends only when the returned code differs from the current one, so with
        // current "12" and returned "12" the page is not added twice. The returned code is then
        // kept.
        if (response.getResStat().equals("S")) {
            if (response.getResData().getMsgList() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                if (mMessages == null) {
                    mMessages = response.getResData().getMsgList();
                    setUpRecyclerView();
                    clearBadgeText();
                } else {
                    if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                        mMessages.addAll(response.getResData().getMsgList());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                mSeqCode = response.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }
        // Runs on every branch, so the spinner and the dialog always close.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Shows the error text only when mMessages is null; the single-post failure handler also
     * treats an empty list this way.
     */
    @Override
    public void noticeboardResponseFailure(String response) {
        if (response != null) {
            Utils.showAlertDialog(SpecificNoticeBoardActivity.this, getResources().getString(R.string.error), response);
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
     * Same zero check as in invokeNoticeboardApi, run after the first page is adopted.
     */
    private void clearBadgeText() {
        try {
            if (mSeqCode != null) {
                if (Integer.valueOf(mSeqCode) == 0) {
                    EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), mSeqCode);
        }
    }

    @Override
    public void onItemClicked(int position, View view) {

    }

    @Override
    public void onShareClicked(com.pelnetra.model.noticeboard.MessageList message) {

    }

    /**
     * Fetches the next page only when online and the sequence code is not "0"; otherwise it stops
     * a running refresh spinner.
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(SpecificNoticeBoardActivity.this) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();
            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Plays at once only when permission is already held. Otherwise the check shows the request
     * dialog or the settings snackbar, and this call returns without playing.
     */
    @Override
    public void playFile(File file, SpecificNoticeboardAdapter.ViewHolder viewHolder, int position) {
        this.mFile = file;
        this.mViewHolder = viewHolder;
        if (isStoragePermissionGranted(position, true)) {
            if (mAdapter != null) {
                mAdapter.playFile(mFile, mViewHolder);
            }
        }
    }

    /**
     * Returns true only when the permission is held now, or on API levels below 23. Every other
     * path asks or points to settings and returns false.
     */
    public boolean isStoragePermissionGranted(int requestCode, boolean isPlayOnly) {
        mIsPlayOnly = isPlayOnly;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                // shouldShowRequestPermissionRationale returns false both before the first request
                // and after the user picks "don't ask again"; the stored flag tells the two apart.
                if (!(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    if (mIsNeverAskAgainClickedForStorage) {
                        Snackbar.make(mRootLinearlayout, getString(R.string.storage) + getString(R.string.is_denied), Snackbar.LENGTH_SHORT)
                                .setAction(R.string.Enable, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens this app's system settings page so the user can
                                        // grant storage access by hand.
                                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)), 1111);
                                    }
                                }).show();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                        mIsNeverAskAgainClickedForStorage = true;
                        // commit() writes the flag synchronously, so it is kept even if the app
                        // stops right after.
                        mSharedPreferencesEditor.putBoolean("storagePermission", mIsNeverAskAgainClickedForStorage).commit();
                    }
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferencesEditor.putBoolean("storagePermission", mIsNeverAskAgainClickedForStorage).commit();
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * A reload request is handled by going back.
     */
    @Override
    public void onReloadNB() {
        onBackPressed();
    }

    /**
     * Saves an attachment under a "management_app" folder: the shared external storage root on
     * Android 10 and below, and the app's external cache directory above that. The download starts
     * only when permission is held, the name is valid and stays inside that folder, and no file of
     * that name exists yet.
     */
    @Override
    public void onFileCreationRequestHandled(String fileName, SpecificNoticeboardAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean shouldCreateFile) {
        this.mFileName = fileName;
        File noticeboardFile;
        File standardDirectory;
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                standardDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                standardDirectory = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            // A failed mkdirs is only logged; the later steps still run.
            if (!standardDirectory.exists() && !standardDirectory.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            if (fileName == null || fileName.equals("")) {
                Toast.makeText(SpecificNoticeBoardActivity.this, R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
            } else {
                // Split the name from its extension; a name without a dot has no extension
                int posDot = fileName.lastIndexOf(".");
                if (posDot < 0) {
                    posDot = fileName.length();
                }
                String newName = fileName.substring(0, posDot);
                String extension = fileName.substring(posDot);
                // Name and extension rejoin to the original fileName, so the path is the folder
                // followed by "/" and fileName.
                noticeboardFile = new File(standardDirectory.getAbsolutePath() + "/" + newName + extension);
                // A name such as "../x.pdf" resolves outside the folder and is refused with a
                // toast.
                if (!isInsideDirectory(standardDirectory, noticeboardFile)) {
                    Toast.makeText(SpecificNoticeBoardActivity.this, R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                } else if (!noticeboardFile.exists() ) {
                    if(mAdapter != null){
                        mAdapter.startDownload(noticeboardFile);
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The path must start with the base plus a
     * separator, so the folder itself and a sibling such as "management_app2" fail. An IOException
     * also gives false.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True exactly when the search string is not empty.
     */
    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }


    @Override
    public void onCommentFragmentClosed(boolean clicked) {
    }
}
