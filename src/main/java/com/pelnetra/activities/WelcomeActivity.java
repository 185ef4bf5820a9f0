/*
 * Runs the registration and activation step: the "is_activation" extra switches the single input
 * between a phone number and a numeric activation code, and Submit hands the text to
 * WelcomeActivityHelper, which makes the request. installBinaries installs ffmpeg binaries into
 * the cache directory on a background thread behind a progress dialog. It then routes by the
 * school list stored in preferences, either to the school list screen or straight to the first
 * school's noticeboard. On start, the Firebase messaging token is fetched and saved as the
 * registration id.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.FfmpegProgressDialog;
import com.pelnetra.helpers.WelcomeActivityHelper;
import com.pelnetra.model.schoollist.SchoolList;
import com.pelnetra.model.schoollist.SchoolSearchListData;
import com.pelnetra.utils.Utils;

import org.ffmpeg.android.FfmpegController;

public class WelcomeActivity extends Activity {
    @BindView(R.id.enterDataET)
    EditText enterDataET;
    @BindView(R.id.resentSmsTV)
    TextView resendSmsTV;

    /**
     * Set from "is_activation" before initViews, which needs it to choose the input type, the hint
     * and whether Resend SMS shows.
     */
    private boolean isActivation = false;
    /**
     * Number passed as "rmn_no"; Resend SMS does nothing while it is null.
     */
    private String rmnNo;
    private WelcomeActivityHelper welcomeActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must come before initViews, which uses both bound fields.
        ButterKnife.bind(this);
        getDataFromBundle();
        initViews();
        checkToken();
    }

    private void initViews() {
        resendSmsTV.setPaintFlags(resendSmsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        enterDataET.setHintTextColor(getResources().getColor(R.color.hint_text));

        if (isActivation) {
            enterDataET.setInputType(InputType.TYPE_CLASS_NUMBER);
            resendSmsTV.setVisibility(View.VISIBLE);
            enterDataET.setHint(getResources().getString(R.string.enter_activation_code));
        } else {
            enterDataET.setInputType(InputType.TYPE_CLASS_PHONE);
            resendSmsTV.setVisibility(View.GONE);
        }

        welcomeActivityHelper = new WelcomeActivityHelper(this);
    }

    private void getDataFromBundle() {
        if (getIntent() != null) {
            isActivation = getIntent().getBooleanExtra("is_activation", false);
            rmnNo = getIntent().getStringExtra("rmn_no");
        }
    }

    public void onClickSubmitButton(View view) {
        if (Utils.isNetworkAvailable(this)) {
            String enteredData = enterDataET.getText().toString();
            String title;
            String message;
            // Empty input never reaches the helper; it gets an alert instead, worded for the
            // activation code or the phone number depending on the mode.
            if (enteredData != null && !enteredData.equals("")) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                if (isActivation) {
                    welcomeActivityHelper.requestForActivation(enteredData);
                } else {
                    welcomeActivityHelper.requestForRegistration(enteredData);
                }
            } else {
                if (isActivation) {
                    title = getResources().getString(R.string.missing_acess_code_title);
                    message = getResources().getString(R.string.missing_acess_code_message);
                } else {
                    title = getResources().getString(R.string.missing_phone_no_title);
                    message = getResources().getString(R.string.missing_phone_no_message);
                }
                Utils.showAlertDialog(this, title, message);
            }
        } else {
            // Any progress dialog still showing is dismissed before the network toast, so the
            // screen is not left blocked.
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    public void OnClickReSendSms(View view) {
        if (Utils.isNetworkAvailable(this)) {
            if (rmnNo != null) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                welcomeActivityHelper.requestForResendActivation(rmnNo);
            }
        } else {
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }


    public void installBinaries() {
        if (Utils.isNetworkAvailable(this)) {
            FfmpegProgressDialog ffmpegProgressDialog = new FfmpegProgressDialog(this);
            // The install dialog is sized to full width and content height, and the general
            // progress dialog is dismissed so only the install dialog shows.
            ffmpegProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Utils.dismissProgressDialog(this);
            ffmpegProgressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        FfmpegController.FfmpegInstallCallBack installCallBack = new FfmpegController.FfmpegInstallCallBack() {
                            @Override
                            public void installFinished() {
                                ffmpegProgressDialog.dismiss();
                                Utils.clearAppCache(WelcomeActivity.this);
                                // The school list JSON must already be stored in preferences; it
                                // is read after the app cache is cleared.
                                String scoolListStr = NeverSkipSchoolPreferences.getSchoolList();

                                Gson gson= new Gson();
                                SchoolList schoolList = gson.fromJson(scoolListStr, SchoolList.class);

                                // A non-empty list goes to the school list screen when
                                // sch_list_show is "Y", and otherwise to the noticeboard of the
                                // first school. An empty list only shows a toast. The activity
                                // finishes afterwards in every case.
                                if(schoolList.getRes_data().getSch_list_data().size()>0) {
                                    if (schoolList.getRes_data().getSch_list_show().equals("Y")) {
                                        loadSchoolListScreen();
                                    } else {
                                        startDailyNoticeActivity(schoolList.getRes_data().getSch_list_data().get(0), true);
                                    }
                                }else{
                                    Utils.makeToast(WelcomeActivity.this, getString(R.string.no_school_list));
                                }
                                finish();

                            }

                            @Override
                            public void onProgressUpdate(int percentageDone) {
                                ffmpegProgressDialog.setProgress(percentageDone);
                            }
                        };
                        FfmpegController ffmpegController = new FfmpegController(WelcomeActivity.this,
                                getCacheDir(), installCallBack);
                        ffmpegController.installBinaries(true);
                    } catch (Exception e) {
                        // An install failure is logged and only the dialog is closed, with no
                        // navigation. The dismissal is posted to the UI thread because this catch
                        // runs on the worker thread.
                        e.printStackTrace();
                        // The install dialog can't be closed by the user, so it goes here.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ffmpegProgressDialog.dismiss();
                            }
                        });
                    }
                }
            }).start();

        } else {
            Utils.showAlertDialog(this, getResources().getString(R.string.error),
                    getResources().getString(R.string.network_error));
        }

    }


    /**
     * Both this and loadSchoolListScreen mark the app as activated before opening
     * SchoolListActivity, and neither finishes this activity.
     */
    public void startSchoolListActivity() {
        NeverSkipSchoolPreferences.setActivationStatus(true);
        Intent intent = new Intent();
        intent.setClass(this, SchoolListActivity.class);
        startActivity(intent);
    }

    public void loadSchoolListScreen() {
        NeverSkipSchoolPreferences.setActivationStatus(true);
        Intent intent = new Intent(this, SchoolListActivity.class);
        startActivity(intent);
    }

    /**
     * With finish true, the welcome screen closes first. The fee flag is reset to "0", and
     * NoticeboardActivity receives the school's id and name along with schlist_flag "N".
     */
    public void startDailyNoticeActivity(SchoolSearchListData schoolSearchListData, boolean finish) {
        if(finish){
            finish();
        }
        NeverSkipSchoolPreferences.setActivationStatus(true);
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Intent intent = new Intent(this, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolSearchListData.getSch_id());
        intent.putExtra("school_name", schoolSearchListData.getSch_name());
        intent.putExtra("schlist_flag","N");
        startActivity(intent);
    }


    public void checkToken() {
        // The listener is tied to this activity, so it is not called once the activity has
        // stopped. A failed task is ignored and leaves the stored registration id unchanged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Token
                        String firebaseToken = task.getResult();
                        NeverSkipSchoolPreferences.setRegistrationId(firebaseToken);
                        Log.e("WelcomeActivity", "New Token received");
                    }
                });
    }


    /**
     * Places the given text on the system clipboard as plain text labeled "Copied Text".
     */
    void copyToken(String data) {
        ClipboardManager clipboardManager = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", data);
        clipboardManager.setPrimaryClip(clipData);
    }


}
