/*
 * A title-less, transparent, full-width dialog centred on the screen that dismisses itself four
 * seconds after its timer starts. The timer is created in onCreate and created again in onStart
 * whenever it has been cleared. It is cancelled and cleared in onDetachedFromWindow, so a dialog
 * shown again gets a fresh countdown and a detached one does not dismiss itself later.
 */
package com.pelnetra.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelnetra.R;

public class ModifySuccessDialog extends Dialog {

    private Context mContext;
    private CountDownTimer mCountDownTimer;

    public ModifySuccessDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_dialog_success);
        setUpWindow();
        setCountDownTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, onCreate has already made the timer, so this branch only runs on
        // later shows after detachment cleared it.
        if (mCountDownTimer == null) {
            setCountDownTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void setUpWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent, mContext.getTheme())));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        }
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it, so only the timer or other code dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }


    private void setCountDownTimer() {
        // The countdown runs for 4000 ms with 1000 ms ticks; ticks do nothing, and only onFinish
        // acts.
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }
}
