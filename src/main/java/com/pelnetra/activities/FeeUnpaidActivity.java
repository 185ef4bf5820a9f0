/*
 * Loads fee data for one chosen day through FeeUnPaidActivityHelper. On creation it reads the
 * school id from the launching intent, wires the toolbar and back button, creates the helper and
 * at once requests today's data. Tapping the date text opens a date picker whose callback,
 * setDate, repeats the same request for the picked day. Each request first checks connectivity,
 * shows a loading dialog and passes the helper two formattings of the same instant, one for the
 * service call and one for display. Offline, only an error alert appears.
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
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.helpers.FeeUnPaidActivityHelper;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.Calendar;

public class FeeUnpaidActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener{

    /**
     * Created in initHelper; setLatestData and setDate both call it, so it must exist before
     * either runs.
     */
    private FeeUnPaidActivityHelper helper;
    public String schoolId;

    private TextViewWithFont dateTV;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_unpaid);

        // Binding has to come before clickListeners, because messageBackArrowBtn is only assigned
        // here and would still be null otherwise.
        ButterKnife.bind(this);

        getIntentValues();
        setUpToolbar();
        clickListeners();
        // initHelper and initViews must precede setLatestData, which uses both helper and dateTV.
        initHelper();
        initViews();
        setLatestData();
    }

    private void setLatestData(){
        Calendar today = Calendar.getInstance();
        String dateForTV = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(today.getTimeInMillis());
        String dateForService = Utils.getDateStringFromLongDate(today.getTimeInMillis());
        dateTV.setText(dateForTV);
        // When offline, no dialog is shown and no request is made, yet the date text above already
        // shows today.
        if(Utils.isNetworkAvailable(FeeUnpaidActivity.this)) {
            Utils.showProgressDialog(FeeUnpaidActivity.this, false, getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateForService,dateForTV);
        } else{
            Utils.showAlertDialog(FeeUnpaidActivity.this,"Error","The internet connection appears to be offline");
        }

    }

    private void initHelper(){
        helper = new FeeUnPaidActivityHelper(this);
    }

    private void initViews(){

        dateTV = findViewById(R.id.date);

        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    private void showDatePicker(){
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(this);
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void setDate(Calendar calendar) {
        String dateForTV = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateForService = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if(Utils.isNetworkAvailable(FeeUnpaidActivity.this)) {
            Utils.showProgressDialog(FeeUnpaidActivity.this, false, getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateForService,dateForTV);
        } else{
            Utils.showAlertDialog(FeeUnpaidActivity.this,"Error","The internet connection appears to be offline");
        }
        // The text is set after the request starts and also when offline, so it can show a day
        // whose data was never loaded.
        dateTV.setText(dateForTV);
    }


    private void getIntentValues(){
        // Assumes the launching intent carries extras; getExtras() is dereferenced without a
        // check.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar(){
        Toolbar custom_to = findViewById(R.id.messageListToolbar);
        setSupportActionBar(custom_to);
        // The default title is hidden so that only the custom title view inside the toolbar shows
        // the header text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = custom_to.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.unpaid_header));

    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



}
