package com.pelnetra.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.DonutProgress;
import com.pelnetra.views.TextViewWithFont;

/**
 * A countdown that runs its screen's send step when it runs out, unless the user stops it first;
 * while the request runs it shows the upload progress that the screen reports through
 * setProgress. CountDownDialogAssign, CountDownDialogContent and CountDownDialogOnlineClass are
 * this dialog with their own layout and send step. It works as CountDownDialogDiary does.
 */
public abstract class CountDownDialog extends Dialog {

    private static final int five = 5;

    private DonutProgress donutProgress;

    private ProgressBar markerProgress;

    private long interval = 1000;

    private ComposeCountDownTimer countDownTimer;

    private final int layoutId;

    @BindView(R.id.donutProgressStop)
    TextViewWithFont donutProgressStop;

    @BindView(R.id.loadingTV)
    TextView loadingTV;

    @BindView(R.id.resultIcon)
    ImageView resultIcon;

    @BindView(R.id.donutProgressStopRL)
    RelativeLayout donutProgressStopRL;

    @BindView(R.id.sendCommunicationTV)
    TextViewWithFont mMessageType;

    /**
     * The layout must hold the five bound views plus donutProgress and markerProgress.
     */
    protected CountDownDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    /**
     * The screen's request, run when the countdown ends with a network present.
     */
    protected abstract void send();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(layoutId);
        // The stop button is the only early exit.
        setCancelable(false);
        // Binding must follow setContentView, because it looks the views up in the decor view.
        ButterKnife.bind(this);
        init();
        setUpViews();
        clickListeners();
    }

    private void init() {
        markerProgress = (ProgressBar) findViewById(R.id.markerProgress);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        donutProgress.setTextSize(90);
        donutProgress.setTextColor(getContext().getResources().getColor(R.color.dialog_unfinished_bar_gray));
        donutProgress.setFinishedStrokeWidth(11f);
        donutProgress.setUnfinishedStrokeWidth(11f);
        donutProgress.setUnfinishedStrokeColor(getContext().getResources().getColor(R.color.dialog_bg_green));
        donutProgress.setFinishedStrokeColor(getContext().getResources().getColor(R.color.dialog_unfinished_bar_gray));
    }

    private void setUpViews() {
        // With a 7000 ms timer the first tick gives 6 whole seconds, and 6 - 1 = 5 fills the
        // donut to this maximum.
        donutProgress.setMax(five);
        countDownTimer = new ComposeCountDownTimer(7000, interval);
        countDownTimer.start();
    }

    private void clickListeners() {
        donutProgressStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before dismissing means onFinish never fires, so nothing is sent.
                countDownTimer.cancel();
                dismiss();
            }
        });
    }

    /**
     * Upload progress in percent, shown once the countdown has ended.
     */
    public void setProgress(int prog) {
        if (markerProgress != null) {
            markerProgress.setProgress(prog);
        }
        if (loadingTV != null) {
            loadingTV.setText(prog + " %");
        }
    }

    public class ComposeCountDownTimer extends CountDownTimer {

        public ComposeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Swaps the countdown for the progress bar while the request runs.
            donutProgress.setProgress(0);
            donutProgressStop.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
            markerProgress.setVisibility(View.VISIBLE);
            loadingTV.setVisibility(View.VISIBLE);
            if (Utils.isNetworkAvailable(getContext())) {
                send();
            } else {
                // Without a network the dialog closes and nothing is sent.
                dismiss();
                Utils.makeToast(getContext(), "Please check your network connectivity and try again.");
            }
            Utils.setBackgroundImage(donutProgressStopRL, getContext().getResources().getDrawable(R.color.dialog_bg_green));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value: 2500 ms gives 2, so the donut shows 1. Skipping 0
            // keeps the progress from going to -1 during the last partial second.
            int prog = (int) (millisUntilFinished / 1000);
            if (prog != 0) {
                donutProgress.setProgress(prog - 1);
            }
        }
    }
}
