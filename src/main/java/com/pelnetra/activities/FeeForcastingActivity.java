/*
 * Shows the fee forecasting screen for the school id passed in the launch extras. After binding
 * the views and setting up the toolbar, onCreate creates FeeForcastActivityHelper and asks it for
 * forecast data for today's date. The request only goes out when a network is available; otherwise
 * an error alert is shown. The back arrow calls onBackPressed, so it closes this screen.
 */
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
import com.pelnetra.helpers.FeeForcastActivityHelper;
import com.pelnetra.utils.Utils;

import java.util.Calendar;

public class FeeForcastingActivity extends AppCompatActivity {
    private TextView mTitle;
    public String schoolId;
    private FeeForcastActivityHelper helper;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_forcasting);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // initHelper must run before getData, which calls the helper.
        initHelper();
        getData();

    }

    private void getData() {
        // Today's date comes from the current time, formatted by Utils, and is passed to the
        // helper as the request date.
        String date = Utils.getDateStringFromLongDate(Calendar.getInstance().getTimeInMillis());
        if (Utils.isNetworkAvailable(this)) {
            // The progress dialog opens just before the request; offline, only the alert appears.
            Utils.showProgressDialog(this, false, this.getResources().getString(R.string.loading_message));
            helper.getFeeForcastData(date);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void initHelper() {
        helper = new FeeForcastActivityHelper(this);
    }

    private void getIntentValues() {
        // The launch intent must carry extras, as the fee dashboard's launchers put school_id
        // there; an absent key reads as null.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_forcast_header));

    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dashboard's arrow, this one leaves the screen through the normal back
                // behavior.
                onBackPressed();
            }
        });
    }
}
