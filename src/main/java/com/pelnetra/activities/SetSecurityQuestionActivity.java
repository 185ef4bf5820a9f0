/*
 * Lets the user choose a security question and answer to go with a PIN received from the previous
 * screen. The question and answer are typed into three fields, with the answer entered twice;
 * tapping Go validates them and, when online, sends the PIN, question, answer and school id
 * through CreatePinActivityHelper behind a progress dialog. The toolbar arrow acts as a normal
 * back press.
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

public class SetSecurityQuestionActivity extends AppCompatActivity {

    public String schoolName;
    public String schoolId;
    private TextView mTitle;
    /**
     * The PIN entered on the earlier screen, read from the intent under
     * CreatePinActivityHelper.ENTERED_VALUE and sent unchanged with the question.
     */
    private String pin;
    private CreatePinActivityHelper helper;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    private EditTextWithFont enterQuestionET;
    private EditTextWithFont enterAnswerET;
    private EditTextWithFont reEnterAnswerET;
    private Button goButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind runs before clickListeners uses messageBackArrowBtn; the helper is created after
        // the Go listener is set, which is harmless since no tap can arrive before onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_security_question);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initViews();
        initHelper();
    }

    private void initViews() {
        this.enterQuestionET = (EditTextWithFont) findViewById(R.id.enterQuestion);
        this.enterAnswerET = (EditTextWithFont) findViewById(R.id.enterAnswer);
        this.reEnterAnswerET = (EditTextWithFont) findViewById(R.id.reEnterAnswer);
        this.goButton = (Button) findViewById(R.id.goButton);
        this.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPin();
            }
        });
    }

    private void initHelper() {
        this.helper = new CreatePinActivityHelper(SetSecurityQuestionActivity.this);
    }

    /**
     * Checks in order that all three fields exist, that none is empty (spaces count as text), that
     * the two answers match exactly including case, and that the network is up; the first failed
     * check shows its toast or dialog and nothing is sent. For example, answers "Blue" and "blue"
     * give the mismatch toast.
     */
    private void createPin() {
        if (this.enterQuestionET != null && this.enterAnswerET != null && this.reEnterAnswerET != null) {
            if (!this.enterQuestionET.getText().toString().equalsIgnoreCase("") && !this.enterAnswerET.getText().toString().equalsIgnoreCase("") && !this.reEnterAnswerET.getText().toString().equalsIgnoreCase("")) {
                if (this.enterAnswerET.getText().toString().equals(this.reEnterAnswerET.getText().toString())) {
                    if (Utils.isNetworkAvailable(SetSecurityQuestionActivity.this)) {
                        Utils.showProgressDialog(SetSecurityQuestionActivity.this, false, getResources().getString(R.string.loading_message));
                        // Sends the answer from the first field; the re-entered one is used only
                        // for the match check.
                        this.helper.createPin(pin, this.enterQuestionET.getText().toString(), this.enterAnswerET.getText().toString(), schoolId);


                    } else {
                        Utils.showAlertDialog(SetSecurityQuestionActivity.this, "Error", "The internet connection appears to be offline");
                    }
                } else
                    Utils.makeToast(SetSecurityQuestionActivity.this, getResources().getString(R.string.mis_match));
            } else
                Utils.makeToast(SetSecurityQuestionActivity.this, getResources().getString(R.string.security_question_missing));
        } else
            Utils.makeToast(SetSecurityQuestionActivity.this, getResources().getString(R.string.security_question_missing));
    }

    private void getIntentValues() {
        // getExtras() must be non-null; the pin is read with getStringExtra and is null if the key
        // is absent.
        this.schoolId = getIntent().getExtras().getString("school_id");
        this.schoolName = getIntent().getExtras().getString("school_name");
        this.pin = getIntent().getStringExtra(CreatePinActivityHelper.ENTERED_VALUE);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        this.mTitle.setText(getResources().getString(R.string.security_question));

    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        this.messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
