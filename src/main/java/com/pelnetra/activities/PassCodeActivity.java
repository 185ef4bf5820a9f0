/*
 * The activity reads its mode from intent extras once in onCreate, and the Go button sends the
 * typed PIN down one path for that mode. The re-entry step compares the PIN with the first entry
 * carried in its intent. The creation step hands the PIN to CreatePinActivityHelper to open the
 * re-entry step. The check step shows a progress dialog and passes the PIN to the helper's
 * checkPin. The helper gets the school id before any of its calls, and the forgot-PIN link opens
 * its reset screen.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetra.R;
import com.pelnetra.helpers.CreatePinActivityHelper;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;

/**
 * The fee PIN gate. With "status" true a new PIN is entered, then entered again (PASS_STATUS with
 * the first entry), then the security question is set; otherwise the PIN is checked.
 */
public class PassCodeActivity extends AppCompatActivity {

    /**
     * Exact length required, so a 3- or 5-character entry is rejected in every mode.
     */
    private static final int PIN_LENGTH = 4;
    private CreatePinActivityHelper helper;
    private EditTextWithFont passCodeET;
    private String schoolId;
    private boolean createPin;
    private boolean reEnter;
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        helper = new CreatePinActivityHelper(this);
        passCodeET = (EditTextWithFont) findViewById(R.id.passCodeET);
        schoolId = getIntent().getStringExtra("school_id");
        helper.schoolId = schoolId;
        createPin = getIntent().getBooleanExtra("status", false);
        // reEnter is tested before createPin both here and in onClickGoButton, so an intent with
        // both flags true behaves as the re-entry step.
        reEnter = getIntent().getBooleanExtra(CreatePinActivityHelper.PASS_STATUS, false);
        firstEntry = getIntent().getStringExtra(CreatePinActivityHelper.ENTERED_VALUE);

        // Example: reEnter true and status true gives re_enter_pin; both false gives enter_pin.
        int title = reEnter ? R.string.re_enter_pin : createPin ? R.string.create_pin : R.string.enter_pin;
        ((TextView) findViewById(R.id.passCodeTitleTV)).setText(title);
        // Forgetting a PIN only makes sense when checking one, so the link is hidden while
        // creating or re-entering.
        findViewById(R.id.forgotPinTV).setVisibility(createPin || reEnter ? View.GONE : View.VISIBLE);
    }

    public void onClickGoButton(View view) {
        String pin = passCodeET.getText().toString();
        if (pin.length() != PIN_LENGTH) {
            Utils.makeToast(this, getString(R.string.pass_code_length));
        } else if (reEnter) {
            // With no ENTERED_VALUE extra, firstEntry is null and equals returns false, so every
            // entry shows the mismatch dialog.
            if (pin.equals(firstEntry)) {
                helper.startSetSecurityQuestionActivity(pin, schoolId);
            } else {
                Utils.showAlertDialog(this, "", getString(R.string.pin_mis_match));
            }
        } else if (createPin) {
            helper.startReEnterPassCodeActivity(pin, schoolId);
        } else if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            helper.checkPin(pin, schoolId);
        } else {
            // Offline in check mode, no request is made and no progress dialog is shown.
            Utils.showAlertDialog(this, "", getString(R.string.network_error_message));
        }
    }

    public void onClickForgotPin(View view) {
        helper.startResetPasscodeActivity();
    }
}
