/*
 * Shows the success layout in a centred, full-width window with a transparent background and
 * dismisses it automatically four seconds after it appears. onCreate starts the timer when the
 * dialog is first shown. onDetachedFromWindow cancels and clears it, and onStart starts a new one
 * only when none is running, so each showing gets exactly one timer.
 */
package com.pelnetra.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnetra.R;

public class SuccessDialog extends Dialog {

    private Context mContext;
    private CountDownTimer mCountDownTimer;

    public SuccessDialog(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_success);
        setUpWindow();
        setCountDownTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show the timer already exists from onCreate, and this check keeps a second
        // one from starting.
        if (mCountDownTimer == null) {
            setCountDownTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field is what lets the next onStart create a new timer when the dialog is
        // shown again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Sets up Dialog Window
     */
    private void setUpWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // MARSHMELLOW
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent, mContext.getTheme())));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        }

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside do not close it, so the timer is the only way it dismisses itself.
        setCanceledOnTouchOutside(false);
    }

    private void setCountDownTimer() {
        // 4000 ms in total with 1000 ms ticks. The ticks do nothing, and only onFinish dismisses
        // the dialog.
        mCountDownTimer = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dismiss();
            }
        }.start();
    }

}
