/*
 * Lists the daily notices of one school and hands all fetching and list display to
 * DailyNoticeActivityHelper, which owns the RecyclerView. onCreate reads the school id and name
 * from the extras, builds the helper, then runs a load with no search text; the keyboard's search
 * action runs it again with the trimmed text. Each load resets the shared sequence code in
 * DataStorage and shows a progress dialog before it sends the request. Without a network it shows
 * only an alert and sends nothing.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.helpers.DailyNoticeActivityHelper;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.utils.Utils;

/**
 * The school's daily notices (getDailyNotice), a page at a time, searchable by text.
 */
public class DailyNoticeActivity extends AppCompatActivity {

    private DailyNoticeActivityHelper helper;
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_notice);
        schoolId = getIntent().getStringExtra("school_id");
        ((TextView) findViewById(R.id.dailyNoticeTitleTV)).setText(getIntent().getStringExtra("school_name"));
        // The helper is given the RecyclerView here, so it has to be built after setContentView
        // and before the first loadNotices call.
        helper = new DailyNoticeActivityHelper(this, schoolId, (RecyclerView) findViewById(R.id.dailyNoticeRV));

        final EditText searchET = (EditText) findViewById(R.id.dailyNoticeSearchET);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the framework handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(DailyNoticeActivity.this);
                    loadNotices(searchET.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        loadNotices("");
    }

    /** A new listing: the helper clears the shared list when the sequence code is the default. */
    private void loadNotices(String searchText) {
        if (Utils.isNetworkAvailable(this)) {
            // Reset before each request, so a search replaces the earlier results rather than
            // continuing from the page reached before.
            DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.requestForMessageList(schoolId, searchText);
        } else {
            Utils.showAlertDialog(this, "", getString(R.string.network_error_message));
        }
    }
}
