/*
 * Reads the school and post ids from the intent and makes sure a LoungeFragment exists under its
 * tag before requesting the post through SpecificLoungeServiceProxy. The result arrives in
 * onSpecificloungeResponseSuccess or onSpecificloungeResponseFailure. Success builds a
 * NewLoungeContentAdapter over the returned message list and hands it the fragment. Failure, no
 * network, or a missing or empty list shows text in the empty view instead. onPause stops any
 * video or media playback the adapter has running.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.adapter.NewLoungeContentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.LoungeFragment;
import com.pelnetra.interfaces.LoungeScrollListener;
import com.pelnetra.model.lounge.MessageList;
import com.pelnetra.model.specificlounge.SpecificLoungeListener;
import com.pelnetra.model.specificlounge.SpecificLoungeRequest;
import com.pelnetra.model.specificlounge.SpecificLoungeResponse;
import com.pelnetra.model.specificlounge.SpecificLoungeServiceProxy;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

/**
 * One lounge post ("NB_ID" of school "school_id"), fetched with getSpecificLounge and shown as a
 * lounge row.
 */
public class SpecificLoungeActivity extends AppCompatActivity implements SpecificLoungeListener {

    private String schoolId, loungeId;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private LoungeFragment mLoungeFragment;
    /**
     * Stays null until a successful response, so onPause must check it.
     */
    private NewLoungeContentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_lounge);
        schoolId = getIntent().getStringExtra("school_id");
        loungeId = getIntent().getStringExtra("NB_ID");
        mRecyclerView = (RecyclerView) findViewById(R.id.specific_lounge_RecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyTextView = (TextView) findViewById(R.id.specific_lounge_Empty_TextView);
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Looked up by tag first so that after the activity is recreated, the fragment restored by
        // the FragmentManager is reused instead of a second one being added.
        mLoungeFragment = (LoungeFragment) getSupportFragmentManager().findFragmentByTag(LoungeFragment.TAG);
        if (mLoungeFragment == null) {
            mLoungeFragment = new LoungeFragment();
            // The fragment is added without a container view, and commitNow attaches it at once,
            // before the request starts and before the adapter receives it.
            getSupportFragmentManager().beginTransaction().add(mLoungeFragment, LoungeFragment.TAG).commitNow();
        }
        requestPost();
    }

    private void requestPost() {
        // Offline there is no request and no progress dialog, only the message in the empty view.
        if (!Utils.isNetworkAvailable(this)) {
            showEmpty(getString(R.string.network_error));
            return;
        }
        // Both response callbacks dismiss this dialog first.
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        SpecificLoungeRequest request = new SpecificLoungeRequest();
        request.setApi_name("getSpecificLounge");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("AAA001");
        request.setSch_id(schoolId);
        request.setNb_id(loungeId);
        new SpecificLoungeServiceProxy(this, this).getSpecificLoungePost(request);
    }

    @Override
    public void onSpecificloungeResponseSuccess(SpecificLoungeResponse response) {
        Utils.dismissProgressDialog(this);
        // A missing res_data and a null message list are treated alike, and both lead to the
        // lounge_empty text below.
        ArrayList<MessageList> messages = response.getRes_data() == null ? null : response.getRes_data().getMsg_list();
        if (messages == null || messages.isEmpty()) {
            showEmpty(getString(R.string.lounge_empty));
            return;
        }
        // Hides any message the empty view showed before a successful load.
        mEmptyTextView.setVisibility(View.GONE);
        mAdapter = new NewLoungeContentAdapter(this, null, messages, schoolId, this, null, mLoungeFragment, getLifecycle());
        // One post: nothing to page.
        mAdapter.setNbScrollListener(new LoungeScrollListener() {
            @Override
            public void onScrollEnd() {
            }
        });
        // Updates to a message are not written back anywhere on this screen.
        mAdapter.setMessageUpdateListener(new LoungeFragment.MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList updatedMessage, int messagePosition) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSpecificloungeResponseFailure(String error) {
        Utils.dismissProgressDialog(this);
        showEmpty(error);
    }

    private void showEmpty(String text) {
        mEmptyTextView.setText(text);
        mEmptyTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // If onPause runs before any successful response, there is nothing to stop.
        if (mAdapter != null) {
            NewLoungeContentAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            // There may be no current video holder, or the holder may have no player, so both are
            // checked before stopping it.
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.stop(false);
            }
            mAdapter.stopMediaPlayer();
        }
        // Playback is stopped before the superclass pause runs.
        super.onPause();
    }
}
