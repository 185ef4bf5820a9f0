/*
 * Shows an untitled, non-cancelable progress dialog with a bar and two labels for a value out of
 * 100. The constructor does all the setup in order: it requests no title before setting the
 * content view, finds the views, and then resets them to zero. Callers then push values through
 * setProgress.
 */
package com.pelnetra.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnetra.R;

public class FfmpegProgressDialog extends Dialog {

    private TextView mDownloadPercentTextView, mDownloadRatioTextView;

    private ProgressBar mDownloadProgressBar;

    public FfmpegProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.dialog_ffmpeg_progress, null);
        setContentView(mView);
        initViews();
        init();
        setCancelable(false);
    }

    private void initViews() {
        mDownloadProgressBar = (ProgressBar) findViewById(R.id.dialog_ffmpeg_progress_Progress_ProgressBar);
        mDownloadPercentTextView = (TextView) findViewById(R.id.dialog_ffmpeg_progress_DownloadPercent_TextView);
        mDownloadRatioTextView = (TextView) findViewById(R.id.dialog_ffmpeg_progress_DownloadRatio_TextView);
    }

    private void init() {
        mDownloadPercentTextView.setText("0%");
        mDownloadRatioTextView.setText("0/100");
        mDownloadProgressBar.setMax(100);
    }

    public void setProgress(int progress) {
        mDownloadProgressBar.setProgress(progress);
        // A progress of 42 puts the bar at 42, shows the ratio "42/100" and, since %% yields a
        // literal percent sign, "42%"; the value is not clamped here.
        mDownloadRatioTextView.setText(String.format("%d/%d", progress, 100));
        mDownloadPercentTextView.setText(String.format("%d%%", progress));
    }
}
