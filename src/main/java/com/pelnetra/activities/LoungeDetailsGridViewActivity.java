/*
 * Shows a grid of lounge documents for one document id. onCreate looks up the grid, reads school
 * id, document id, content type and title from the intent, and titles the toolbar with the
 * document title. It wires the back arrow to normal back navigation and the feedback button to
 * FeedBackUtilities. When online, it asks LoungeDetailsGridViewHelper to load data for that
 * document. The public gridView and schoolId are set before the helper is built and the request
 * starts.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.helpers.FeedBackUtilities;
import com.pelnetra.helpers.LoungeDetailsGridViewHelper;
import com.pelnetra.model.lounge.DocumentData;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

public class LoungeDetailsGridViewActivity extends AppCompatActivity {
    public GridView gridView;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    public String schoolId;
    private String content_type, schoolName, doc_id, doc_title;
    private ArrayList<DocumentData> doc_Data;
    LoungeDetailsGridViewHelper helper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_gridview);
        ButterKnife.bind(this);
        gridView = (GridView) findViewById(R.id.gridView);
        // Must run before setUpToolbar, which uses doc_title, and before loadLoungeData, which
        // uses doc_id.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        helper = new LoungeDetailsGridViewHelper(this);
        loadLoungeData();
        setFeedbackView();
    }

    private void setFeedbackView() {
        findViewById(R.id.feedBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes schoolId, which getIntentValues set earlier in onCreate.
                FeedBackUtilities.getInstance().showFeedBackDialog(LoungeDetailsGridViewActivity.this, schoolId);
            }
        });
    }

    private void loadLoungeData() {

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // doc_id comes from the "document_id" extra and is null if that extra is absent.
            helper.requestLoungListData(doc_id);
        } else {
            // Offline, no request is made and the grid stays as the layout left it.
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Like LoungeActivity, this requires an extras bundle on the launching intent, and any missing
     * key gives null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        doc_id = getIntent().getExtras().getString("document_id");
        content_type = getIntent().getExtras().getString("content_type");
        doc_title = getIntent().getExtras().getString("doc_title");
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the lounge screen, the back arrow here simply goes back.
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tName = toolbar.findViewById(R.id.messageListToolBarTitle);
        // TextView shows a null doc_title as empty text.
        tName.setText(doc_title);
    }
}
