/*
 * Lets the user set a new four-character passcode for the school whose id arrives as "school_id".
 * onCreate binds views, reads the id and sets up the toolbar and back button. initViews then
 * creates the CreatePinActivityHelper and, when online, shows a progress dialog and calls
 * resetPin(schoolId). onClickGoButton checks the passcode and answer fields, then passes them to
 * helper.setPin. It relies on initViews having already created the helper.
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
import com.pelnetra.helpers.CreatePinActivityHelper;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

public class ResetPassCodeActivity extends AppCompatActivity {

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.enterCode)
    EditTextWithFont enterPasscode;
    @BindView(R.id.answer)
    EditTextWithFont enterAnswer;
    @BindView(R.id.securityQuestion)
    TextViewWithFont secQuestionTV;
    public String schoolId;
    private CreatePinActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_code);
        ButterKnife.bind(this);
        // schoolId has to be read before initViews passes it to resetPin.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initViews();

    }

    private void initViews() {
        // The helper is created even when offline, so the Go button can still reach setPin.
        helper = new CreatePinActivityHelper(this);
        if (Utils.isNetworkAvailable(ResetPassCodeActivity.this)){
        Utils.showProgressDialog(ResetPassCodeActivity.this, false, getResources().getString(R.string.loading_message));
        helper.resetPin(schoolId);}
        else {
            // When offline, only the alert is shown and resetPin is not called.
            Utils.showAlertDialog(ResetPassCodeActivity.this, "Error", "The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private TextView mTitle;

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.reset_passcode));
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

    public void onClickGoButton(View view) {
        String passCode = enterPasscode.getText().toString().trim();
        String answer = enterAnswer.getText().toString().trim();

        // Both values are trimmed, so input made only of spaces counts as empty and triggers the
        // empty-fields toast.
        if (passCode == null || answer == null || passCode.isEmpty() || answer.isEmpty()) {
            Utils.makeToast(ResetPassCodeActivity.this, getResources().getString(R.string.empty_fields));
        } else if (passCode.length() == 4) {
            helper.setPin(passCode, answer, schoolId);
        } else {
            Utils.makeToast(ResetPassCodeActivity.this, getResources().getString(R.string.pass_code_length));
        }

    }
}
