/*
 * Shows a non-cancelable, transparent dialog with a seven-second countdown ring over
 * ComposeClassDiaryActivity, and when the countdown ends may start the activity's compose request.
 * onCreate sets up the window, binds the views, styles the ring and starts the timer. Each tick
 * moves the ring. onFinish swaps the ring for markerProgress and picks the API call from the Send
 * string. Tapping the stop view cancels the timer, re-enables the activity's send button and
 * closes the dialog before any call is made.
 */
package com.pelnetra.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.activities.ComposeActivityAssign;
import com.pelnetra.activities.ComposeClassDiaryActivity;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.DonutProgress;
import com.pelnetra.views.TextViewWithFont;

public class CountDownDialogDiary extends Dialog {

    private static final int ten = 10;

    private static final int five = 5;

    private DonutProgress donutProgress;

    private ProgressBar markerProgress;

    private int doneStartTime = 3000;

    private  long interval = 1000;

    private ComposeCountDownTimer countDownTimer;

    private boolean isText=false;

    private boolean isModify=false;

    private  String messageType,checkbox_Flag,Send,mType;

    private RelativeLayout mOnclicksendMessageConfirmation;

    private CheckBox mCheckBox;

    @BindView(R.id.donutProgressStop)
    TextViewWithFont donutProgressStop;

    @BindView(R.id.resultIcon)
    ImageView resultIcon;

    @BindView(R.id.donutProgressStopRL)
    RelativeLayout donutProgressStopRL;

    /**
     * Set only by the seven-argument constructor; init, the stop click and onFinish all read it,
     * so it must be non-null before onCreate runs.
     */
    public ComposeClassDiaryActivity activity;

    public CountDownDialogDiary(ComposeActivityAssign context) {
        super(context);
    }

    public CountDownDialogDiary(ComposeClassDiaryActivity context, Boolean istext, String messageType, Boolean isModify, String checkbox_Flag, String Send, String mType ) {
        super(context);
        this.activity=context;
        isText=istext;
        this.messageType=messageType;
        this.isModify=isModify;
        this.checkbox_Flag=checkbox_Flag;
        // Send selects what onFinish calls, "Send" or "Not", and must be non-null.
        this.Send=Send;
        this.mType=mType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and binding must follow it so
        // the bound IDs exist; the timer in setUpViews starts only after the views it updates are
        // ready.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_count_down_diary);
        // With cancel disabled, the back key cannot close the dialog; within this class it closes
        // only through the stop view or the no-network branch of onFinish.
        setCancelable(false);
        ButterKnife.bind(this);
        init();
        setUpViews();
        clickListeners();
    }

    private void init() {
        markerProgress = (ProgressBar) findViewById(R.id.markerProgress);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        donutProgress.setTextSize(90);
        donutProgress.setTextColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
        donutProgress.setFinishedStrokeWidth(11f);
        donutProgress.setUnfinishedStrokeWidth(11f);
        donutProgress.setUnfinishedStrokeColor(activity.getResources().getColor(R.color.dialog_bg_green));
        donutProgress.setFinishedStrokeColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
    }

    private void setUpViews() {
        donutProgress.setMax(five);
        // Runs 7000 ms with a tick every 1000 ms, against a ring maximum of five.
        countDownTimer = new ComposeCountDownTimer(7000, interval);
        countDownTimer.start();
    }

    private void clickListeners() {
        donutProgressStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mSendImageButton.setEnabled(true);
                // Cancelling before dismissing keeps onFinish from firing later and starting a
                // request after the user has stopped it.
                countDownTimer.cancel();
                dismiss();
            }
        });
    }

    public void setProgress(int prog) {

    }

    public class ComposeCountDownTimer extends CountDownTimer {

        public ComposeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            donutProgress.setProgress(0);
            donutProgressStop.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
            markerProgress.setVisibility(View.VISIBLE);
            if (Utils.isNetworkAvailable(activity)) {
                // Any value other than "Send" or "Not" makes no call and leaves the dialog open
                // with markerProgress showing.
                if(Send.equals("Send")) {
                    activity.invokeComposeMultipartApi(true);
                }else if(Send.equals("Not")){
                    activity.invokeComposeApi(false,"");
                }
            } else {
                dismiss();
                Utils.makeToast(activity, "Please check your network connectivity and try again.");
            }
            Utils.setBackgroundImage(donutProgressStopRL, activity.getResources().getDrawable(R.color.dialog_bg_green));
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds left, rounded down, then shifted down by one: 4300 ms left gives prog
            // 4 and ring progress 3, while anything under 1000 ms gives 0 and the ring is left as
            // it is.
            int prog = (int) (millisUntilFinished / 1000);
            if(prog!=0)
            {
                donutProgress.setProgress(prog-1);
            }

        }
    }
}
