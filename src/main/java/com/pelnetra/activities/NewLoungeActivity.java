/*
 * Shows the school's lounge posts in a paged, searchable list with pull-to-refresh, beside a
 * sliding menu drawer. onCreate finds the views, keeps a headless LoungeFragment, starts the menu
 * request through NewLoungeActivityHelper and calls loadFirstPage. loadFirstPage resets the list
 * state and calls requestLounge, which sends one request at a time through LoungeServiceProxy; the
 * activity itself receives the reply in loungeResponseSuccess or loungeResponseFailure. A null
 * mMessages means the next reply starts a fresh list and adapter; otherwise the page is appended,
 * and onScrollEnd asks for more while mSeqCode is not "0". mIsLoading and mReloadPending keep
 * requests from overlapping.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.adapter.NewLoungeContentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.LoungeFragment;
import com.pelnetra.helpers.NewLoungeActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.LoungeResponseListener;
import com.pelnetra.interfaces.LoungeScrollListener;
import com.pelnetra.model.lounge.LoungeRequest;
import com.pelnetra.model.lounge.LoungeResponse;
import com.pelnetra.model.lounge.LoungeServiceProxy;
import com.pelnetra.model.lounge.MessageList;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lounge: the school's shared posts (getLoungeData_v3, paged by seq_code, rows by
 * NewLoungeContentAdapter) with the drawer of the school's menu, which NewLoungeActivityHelper
 * fills from getHomeStatus_v10. The back arrow opens and closes the drawer.
 */
public class NewLoungeActivity extends AppCompatActivity implements LoungeResponseListener, LoungeScrollListener {

    /**
     * schoolId, schoolName and showSchListFlag come from the launching intent in onCreate; this
     * class never sets startMonth, socketUrl or map.
     */
    public String schoolId, schoolName, startMonth, socketUrl, showSchListFlag;
    public HashMap<String, Integer> map;
    public MenorImageView schoolImageIV;
    public ListView mDrawerListListView;

    private DrawerLayout mSlideMenuDrawerLayout;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private TextView mErrorTextView;
    /**
     * Created once in onCreate and handed to each adapter that setUpAdapter builds.
     */
    private LoungeFragment mLoungeFragment;
    private NewLoungeContentAdapter mAdapter;
    private ArrayList<MessageList> mMessages;
    /**
     * Paging cursor: "0" asks for the first page, and a returned "0" means there is no next page.
     */
    private String mSeqCode = "0";
    /**
     * True from the moment requestLounge sends a request until either reply callback runs; while
     * set, onScrollEnd sends nothing and loadFirstPage defers its request.
     */
    private boolean mIsLoading;
    /**
     * The search text sent as ser_key; the keyboard's search action sets it and reloads page one.
     */
    private String mSearchKey = "";
    /**
     * Set when loadFirstPage is called while a request is out; the reply to that request is then
     * dropped and the reset first-page request is sent in its place.
     */
    private boolean mReloadPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lounge);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragNb_SwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) findViewById(R.id.fragNb_errorTextView);

        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");
        showSchListFlag = getIntent().getStringExtra("schlist_flag");
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(schoolName);
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);

        // Looked up by tag first, so a recreated activity reuses the fragment the fragment manager
        // restored instead of adding a second one.
        mLoungeFragment = (LoungeFragment) getSupportFragmentManager().findFragmentByTag(LoungeFragment.TAG);
        if (mLoungeFragment == null) {
            mLoungeFragment = new LoungeFragment();
            // Added with no container, and committed with commitNow so it is in place before any
            // reply can build the adapter that receives it.
            getSupportFragmentManager().beginTransaction().add(mLoungeFragment, LoungeFragment.TAG).commitNow();
        }

        setUpSlideMenu();
        setUpList();

        // The lounge reply callbacks dismiss this dialog; the menu request and the first lounge
        // page are sent one after the other without waiting.
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        new NewLoungeActivityHelper(this).requestHomeStatusData();
        loadFirstPage();
    }

    private void setUpSlideMenu() {
        final FrameLayout content = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                Utils.hideKeyboard(NewLoungeActivity.this);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the content by the drawer's open fraction times its width, e.g. an offset
                // of 0.5 on a 300 px drawer shifts it 150 px, so content and drawer slide
                // together.
                content.setX(slideOffset * drawerView.getWidth());
            }
        });
        // An alpha of 1 out of 255 leaves the scrim almost fully transparent, so the content is
        // not dimmed as it slides.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not leave the screen; it only toggles the start drawer.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void setUpList() {
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because setUpList installs a SmoothScrollLayoutManager on this
                // list.
                SmoothScrollLayoutManager layoutManager = (SmoothScrollLayoutManager) recyclerView.getLayoutManager();
                if (mAdapter != null) {
                    // No adapter exists until the first reply, so early scroll events only update
                    // the refresh switch.
                    mAdapter.setFirstAndLastVisibleIndex(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
                // Pull-to-refresh only while the list is at its top.
                int top = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // Once the first child has scrolled up, e.g. its top at -40, refresh is switched
                // off; an empty list gives 0 and keeps it on.
                mSwipeLayout.setEnabled(top >= 0);
            }
        });
        final EditText searchEditText = (EditText) findViewById(R.id.fragNb_search_EditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // An empty box puts ser_key back to its initial empty value for the reload.
                mSearchKey = searchEditText.getText().toString();
                Utils.hideKeyboard(NewLoungeActivity.this);
                loadFirstPage();
                return true;
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    /**
     * The list is replaced by the reply to this request.
     */
    private void loadFirstPage() {
        // Both are reset before the busy check, so whichever reply builds the list next sees null,
        // starts a new adapter and asks from page one.
        mMessages = null;
        mSeqCode = "0";
        if (mIsLoading) {
            mReloadPending = true;
            return;
        }
        // A first page follows mReloadPending as well: the reply callbacks send requestLounge
        // themselves once the current request ends.
        requestLounge();
    }

    private void requestLounge() {
        // Without network no request is sent and mIsLoading stays false; the error text replaces
        // the list only when no list exists, while the toast shows in every case.
        if (!Utils.isNetworkAvailable(this)) {
            mSwipeLayout.setRefreshing(false);
            if (mMessages == null) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        LoungeRequest request = new LoungeRequest();
        request.setApi_name("getLoungeData_v3");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("AAA001");
        request.setSch_id(schoolId);
        request.setSeq_code(mSeqCode);
        request.setSer_key(mSearchKey);
        // Set before sending, so a scroll end arriving before the reply sends no second request.
        mIsLoading = true;
        // The activity is passed as the LoungeResponseListener, so the reply comes back to
        // loungeResponseSuccess or loungeResponseFailure.
        new LoungeServiceProxy(this, this).getLounge(request);
    }

    @Override
    public void loungeResponseSuccess(LoungeResponse response) {
        mIsLoading = false;
        // A search or refresh came in while this request was out, so this reply belongs to the old
        // query or page and is dropped; the spinner and dialog stay up until the new reply
        // arrives.
        if (mReloadPending) {
            mReloadPending = false;
            requestLounge();
            return;
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog(this);
        // A reply without res_data counts as an empty page.
        ArrayList<MessageList> page = response.getRes_data() == null ? null : response.getRes_data().getMsg_list();
        // Null means page one: the page list itself becomes mMessages (or an empty list if none
        // came) and a new adapter is built; later pages are added to that same list and the
        // adapter is told to redraw.
        if (mMessages == null) {
            mMessages = page == null ? new ArrayList<MessageList>() : page;
            setUpAdapter();
        } else if (page != null && !page.isEmpty()) {
            mMessages.addAll(page);
            mAdapter.notifyDataSetChanged();
        }
        // The next cursor comes from the reply; a missing one becomes "0", which stops
        // onScrollEnd. For example, a reply with seq_code "57" makes the next scroll end request
        // seq_code 57.
        if (response.getRes_data() != null && response.getRes_data().getSeq_code() != null) {
            mSeqCode = response.getRes_data().getSeq_code();
        } else {
            mSeqCode = "0";
        }
        showEmptyText();
    }

    @Override
    public void loungeResponseFailure(String message) {
        mIsLoading = false;
        // Same handling as in loungeResponseSuccess: the pending first-page request replaces
        // whatever this failure was for.
        if (mReloadPending) {
            mReloadPending = false;
            requestLounge();
            return;
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog(this);
        // A failed first page still gets an empty list and adapter, so the empty text shows;
        // mSeqCode stays "0", so scrolling asks for nothing more.
        if (mMessages == null) {
            mMessages = new ArrayList<>();
            setUpAdapter();
        }
        showEmptyText();
        // A failure without a message gives no alert.
        if (message != null) {
            Utils.showAlertDialog(this, getString(R.string.error), message);
        }
    }

    private void setUpAdapter() {
        mAdapter = new NewLoungeContentAdapter(this, null, mMessages, schoolId, this, null, mLoungeFragment, getLifecycle());
        // The adapter reports when its last row is shown through this listener, which calls
        // onScrollEnd.
        mAdapter.setNbScrollListener(this);
        mAdapter.setMessageUpdateListener(new LoungeFragment.MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList updatedMessage, int messagePosition) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showEmptyText() {
        // Covers both a list not yet loaded and a loaded list with no posts.
        if (mMessages == null || mMessages.isEmpty()) {
            mErrorTextView.setText(R.string.lounge_empty);
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter asks for the next page when its last row is shown.
     */
    @Override
    public void onScrollEnd() {
        // Nothing is sent while a request is out, or when the last reply gave cursor "0", meaning
        // no next page.
        if (!mIsLoading && !"0".equals(mSeqCode)) {
            requestLounge();
        }
    }

    @Override
    protected void onPause() {
        // Stops the current video player and the adapter's media player so nothing keeps playing
        // while the screen is in the background.
        if (mAdapter != null) {
            NewLoungeContentAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.stop(false);
            }
            mAdapter.stopMediaPlayer();
        }
        super.onPause();
    }
}
