/*
 * Records up to 60 seconds of microphone audio to a path from the caller, or plays back an
 * existing file, depending on which intent extra is present. In both modes a java.util.Timer fires
 * once a second and posts to the UI thread to update the elapsed-time label and seek bar. Reaching
 * the limit or pressing stop returns RESULT_OK; cancel and back just close. Recorder, player and
 * timer are nulled wherever they are released, so onDestroy only releases what is still held.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetra.R;
import com.pelnetra.events.DestroyComposeActivityEvent;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordingActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	/**
	 * Intent extra with the output path for a new recording.
	 */
	public static final String AUDIO_FILE = "audio_file";
	/**
	 * Intent extra naming a file or URI to play; when present, the screen plays instead of
	 * recording.
	 */
	public static final String AUDIO_PLAYBACK_FILE = "audio_playback_file";

	/**
	 * Limit in milliseconds, applied to the recorder and read as 60 seconds by both timers.
	 */
	private static final int MAX_RECORD_TIME = 60000;
	private TextView mBackTextView;
	private TimerTask mTimerTask;
	private SeekBar mProgressSeekbar;
	private TextView mRecordedTimeTextView;
	private TextView mTitleTextView;
	private ImageButton mStopIMageButton;
	private ImageButton mCancelImageButton;
	private String mFile;
	private String mPlayBackFile;
	private MediaRecorder mMediaRecorder;
	private MediaPlayer mMediaPlayer;
	private boolean recording = false;
	private Timer mTimer;
	/**
	 * Seconds counter; in recording it counts timer ticks, in playback it is recomputed from the
	 * player position each tick.
	 */
	private int mTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_recording);
		// Views are bound and extras read before setViewsAbled, because the mode choice reads
		// mPlayBackFile and the timers write to the views.
		initViews();
		initFile();
		setUpTitle();
		try {
			setViewsAbled();
		} catch (IOException e) {
			Log.d(this.getClass().getName(), e.getMessage());
			finish();
		}
		setOnClickListeners();
	}

	// ============================= Private Methods ================================= //

	private void setUpTitle() {
		mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
		mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
		mTitleTextView.setText(getResources().getString(R.string.compose));
	}

	private void setViewsAbled() throws IOException {
		if (mPlayBackFile != null)
			initMediaPlayer();
		else {
			initMediaRecorder();
			startRecording();
		}
	}

	private void initMediaPlayer() throws IOException {
		Uri url = Uri.parse(mPlayBackFile);
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setDataSource(getApplicationContext(), url);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		// Preparation is asynchronous; playback and its timer start in onPrepared.
		mMediaPlayer.prepareAsync();
	}

	private void initFile() {
		if (getIntent() != null){
			mFile = getIntent().getStringExtra(AUDIO_FILE);
			mPlayBackFile = getIntent().getStringExtra(AUDIO_PLAYBACK_FILE);
		}
	}

	private void initMediaRecorder() {
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		if (mFile != null)
			mMediaRecorder.setOutputFile(mFile);
		mMediaRecorder.setMaxDuration(MAX_RECORD_TIME);
	}

	private void startRecording() {
		try {
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			recording = true;
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}
		// The timer runs only once prepare and start have succeeded.
		setUpTimer();
	}

	private void setOnClickListeners() {
		mStopIMageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The player exists only in playback mode, so it decides which resource to stop;
				// the recorder is stopped only if start succeeded.
				if (mMediaPlayer != null){
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}else {
					if (recording) {
						mMediaRecorder.stop();
						mMediaRecorder.release();
						mMediaRecorder = null;
						recording = false;
					}
				}
				// The result carries an empty intent; the caller already has the path it passed in
				// AUDIO_FILE.
				goToComposeActivity();
				if (mTimer != null){
					mTimer.cancel();
					mTimer = null;
				}
			}
		});

		mCancelImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing without setResult leaves the result as RESULT_CANCELED.
				finish();
			}
		});

		mBackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Also tells subscribers, such as the compose screen, to close before this one
				// finishes.
				EventBus.getDefault().post(new DestroyComposeActivityEvent());
				finish();
			}
		});
	}

	private void goToComposeActivity() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void setUpTimer() {
		mTime = 0;
		// The seek bar counts whole seconds: 60000 / 1000 gives a maximum of 60.
		mProgressSeekbar.setMax(MAX_RECORD_TIME / 1000);
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Pads single digits by hand: 5 shows "00:05", 42 shows "00:42".
						if (mTime >= 10)
							mRecordedTimeTextView.setText(String.format("00:%d", mTime));
						else
							mRecordedTimeTextView.setText(String.format("00:0%d", mTime));

						// The label shows the count before the increment, so the first tick at
						// time 0 shows "00:00". After the tick showing "00:60", mTime becomes 61
						// and exceeds 60, so the timer stops and the result is returned about 60
						// seconds in.
						mTime++;
						mProgressSeekbar.setProgress(mTime);
						if (mTime > MAX_RECORD_TIME / 1000) {
							mTimer.cancel();
							goToComposeActivity();
						}
					}
				});
			}
		};
		mTimer = new Timer();
		// Delay 0 runs the first tick at once; a 1000 ms period gives one tick per second.
		mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
	}

	private void initViews() {
		mCancelImageButton = (ImageButton) findViewById(R.id.act_audio_recording_Cancel_ImageButton);
		mProgressSeekbar = (SeekBar) findViewById(R.id.act_audio_recording_Progress_Seekbar);
		mRecordedTimeTextView = (TextView) findViewById(R.id.act_audio_recording_Progress_TextView);
		mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
		mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
		mStopIMageButton = (ImageButton) findViewById(R.id.act_audio_recording_Stop_Record_Button);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each resource is null-checked because stop, completion or a failed start may already
		// have released it.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null){
			mp.start();
			setUpPlayBackTimer();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Acts only once the playback timer task exists, that is after onPrepared has run.
		if (mp != null && mTimerTask != null) {
			mp.release();
			mMediaPlayer = null;
			mTimerTask.cancel();
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			finish();
		}
	}

	public void setUpPlayBackTimer() {
		if (mMediaPlayer != null){
			mTime = 0;
			mProgressSeekbar.setMax(mMediaPlayer.getDuration() / 1000);
			mMediaPlayer.getDuration();
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mMediaPlayer != null){
								// Example: a 95000 ms file gives duration 95, totalMutes 1 and
								// totalSecs 35. At position 3400 ms, integer division gives 3, so
								// mTime is 4 and the label reads "00:04/01:35".
								int duration = mMediaPlayer.getDuration()/1000;
								int totalMutes = duration/60;
								int totalSecs = duration%60;
								double currentPos = mMediaPlayer.getCurrentPosition()/1000;
								mTime = (int)Math.ceil(currentPos+1.0);

								// The label stops updating once mTime passes the total length,
								// though the seek bar still moves.
								if (mTime <= duration){
									mRecordedTimeTextView.setText(String.format("00:%02d/0%d:%02d", mTime,totalMutes,totalSecs));
								}

								mProgressSeekbar.setProgress(mTime);

								// Playback also ends with RESULT_OK once more than 60 seconds are
								// shown, matching the recording limit.
								if (mTime > MAX_RECORD_TIME / 1000) {
									mTimer.cancel();
									goToComposeActivity();
								}
							}
						}
					});
				}
			};
			mTimer = new Timer();
			mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Suppresses the window transition animation as the screen leaves.
		overridePendingTransition(0,0);
	}
}
