package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.helpers.FeeDailyCollectionActivityHelper;
import com.pelnetra.utils.Utils;

import java.util.Calendar;

/**
 * Daily fee collection screen. On creation it requests the collections for the current date;
 * the helper fills the pinned list and switches it between the category, class and mode tabs.
 */
public class FeeDailyCollectionActivity extends AppCompatActivity {
    private TextView mTitle;
    public String schoolId;
    private FeeDailyCollectionActivityHelper helper;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_daily_collection);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // The helper looks up its views in its constructor, so it comes after setContentView,
        // and before getData, which calls it.
        initHelper();
        getData();
    }

    private void getData() {
        String date = Utils.getDateStringFromLongDate(Calendar.getInstance().getTimeInMillis());
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(date);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void initHelper() {
        helper = new FeeDailyCollectionActivityHelper(this);
    }

    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.daily_collection_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
