/*
 * Plays one audio clip, given by URL or local path, in a single-row RecyclerView hosted by the
 * AudioPlay screen. Binding inflates the nb_audio controls into the row and wires a large play
 * image, play and pause buttons, a seek bar and time labels. Clicks either hand a locally saved
 * file to the PlayFileListenerAuto or build a MediaPlayer that prepares asynchronously. When it is
 * ready, the ViewHolder starts it and starts a one-second Timer that moves the seek bar. Only one
 * player exists at a time: mCommonMediaPlayer, with the shared mIsPrepared flag, is stopped and
 * released before each new one, and stopMediaPlayer resets every holder that was tied to it.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AudioPlay;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.interfaces.FileCreationRequest;
import com.pelnetra.interfaces.PlayFileListenerAuto;
import com.pelnetra.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoplayAdapter extends RecyclerView.Adapter<AutoplayAdapter.ViewHolder> {
    private String mInstKey;
    /**
     * The "save_device" preference, read once at construction; when true, each uncached play also
     * calls createRequestForDownload.
     */
    private boolean mSaveInDevice;
    private PlayFileListenerAuto mPlayFileListener;
    private FileCreationRequest mFileCreationRequestListener;
    private DownLoadManager mDownloadManager;
    private LayoutInflater mInflater;
    /**
     * The clip source for the single row, passed to the constructor and used on every bind.
     */
    private String Url;
    /**
     * The timer most recently created by a holder's initTimer, kept here so stopMediaPlayer can
     * cancel it.
     */
    private Timer mTimerValue;
    /**
     * The one live player. initMediaPlayer replaces it, and stopMediaPlayer or onCompletion
     * releases it and sets it to null.
     */
    private MediaPlayer mCommonMediaPlayer;
    /**
     * Shared by all holders. It is set in onPrepared and cleared on completion or stop, and it
     * guards stop() and the resume branch of the play-image click.
     */
    private boolean mIsPrepared;
    /**
     * Holders whose mMediaPlayer points at the current mCommonMediaPlayer; stopMediaPlayer resets
     * their buttons, seek bar and time label, then empties the list.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<ViewHolder>();
    private AudioPlay audioPlay;

    // data is passed into the constructor
    public AutoplayAdapter(String Url, AudioPlay audioPlay) {
        this.audioPlay = audioPlay;
        this.Url = Url;
        this.mInflater = (LayoutInflater) audioPlay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initSharedPreference();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.autoplay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clears any controls left from an earlier bind before new ones are inflated into the row.
        holder.audioRelativeLayout.removeAllViews();
        // set Audio viewHolder Layout
        setAudioMessage(holder, Url);
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one row, for the single Url.
        return 1;
    }

    public void setFileCreationRequestListener(FileCreationRequest mFileCreationRequestListener) {
        this.mFileCreationRequestListener = mFileCreationRequestListener;
    }

    private void initSharedPreference() {
        SharedPreferences sharedPreferences = audioPlay
                .getSharedPreferences("management_app",
                        Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);

    }

    public void setmPlayFileListener(PlayFileListenerAuto playFileListener) {
        this.mPlayFileListener = playFileListener;
    }

    private void setAudioMessage(final ViewHolder holder, final String Url) {
        // An empty or null Url leaves the row blank.
        if (Url != null && Url.length() > 0 && !Url.equals("")) {
            View view = LayoutInflater.from(audioPlay).inflate(R.layout.nb_audio, null, false);
            final ImageView audioBGIV = (ImageView) view.findViewById(R.id.nb_audio_BG_ImageView);
            final ImageView audioPlayIV = (ImageView) view.findViewById(R.id.nb_audioPlay_ImageView);
            final LinearLayout nb_audio_PlayBack_linearLayout = (LinearLayout) view.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
            holder.mPlayButton = (ImageButton) view.findViewById(R.id.nb_audio_Play_ImageButton);
            holder.mPauseButton = (ImageButton) view.findViewById(R.id.nb_audio_Pause_ImageButton);
            holder.mSeekBar = (SeekBar) view.findViewById(R.id.nb_audio_Progress_Seekbar);
            holder.mProgressTimeTextView = (TextView) view.findViewById(R.id.nb_audio_ProgressTime_TextView);
            holder.mTotalTimeTextView = (TextView) view.findViewById(R.id.nb_audio_TotalTime_TextView);
            holder.audioRelativeLayout.addView(view);

            audioPlayIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is dismissed later by onPrepared, the error listener, the
                    // resume branch below, or the IOException handler.
                    Utils.showProgressDialog(audioPlay,
                            false,
                            audioPlay.getResources().getString(R.string.loading_message));
                    audioPlayIV.setVisibility(View.GONE);
                    nb_audio_PlayBack_linearLayout.setVisibility(View.VISIBLE);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                    // A non-null file means a local copy exists; it goes to the listener instead
                    // of streaming the Url.
                    File file = Utils.isSavedInDrive(Url);
                    if (file != null) {
                        if (mPlayFileListener != null) {
                            mPlayFileListener.playFile(file, holder, 1);
                        }
                    } else {
                        try {
                            if (mSaveInDevice) {
                                createRequestForDownload("", Url, holder);
                            }
                            // With no player yet, one is built and started once prepared. With a
                            // prepared player, playback resumes at once. Otherwise a player is
                            // still preparing and nothing more happens.
                            if (holder.mMediaPlayer == null) {
                                initMediaPlayer(Url, holder);
                            } else if (mIsPrepared) {
                                Utils.dismissProgressDialog();
                                holder.mMediaPlayer.start();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Utils.dismissProgressDialog();
                            audioPlayIV.setVisibility(View.VISIBLE);
                            nb_audio_PlayBack_linearLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

            holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // With no player, this click loads the clip the same way the play image
                        // does. With an existing player, it resumes and restarts the progress
                        // timer.
                        if (holder.mMediaPlayer == null) {
                            File file = Utils.isSavedInDrive(Url);
                            if (file != null) {
                                if (mPlayFileListener != null) {
                                    mPlayFileListener.playFile(file, holder, 1);
                                }
                            } else {
                                if (mSaveInDevice) {
                                    createRequestForDownload("", Url, holder);
                                }
                                if (holder.mMediaPlayer == null) {
                                    initMediaPlayer(Url, holder);
                                }
                            }

                        } else {
                            holder.mPauseButton.setVisibility(View.VISIBLE);
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mMediaPlayer.start();
                            holder.initTimer();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses the shared player rather than holder.mMediaPlayer. Cancelling the
                    // holder's timer stops seek-bar updates until play resumes.
                    if (mCommonMediaPlayer != null) {
                        if (holder.mTimer != null) {
                            holder.mTimer.cancel();
                        }
                        mCommonMediaPlayer.pause();
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Does nothing until createRequestForDownload has set mDownloadManager.
     */
    public void startDownload(File file) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(file);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays a local file only when its detected type contains "audio" and not "video"; other files
     * are ignored.
     */
    public void playFile(File file, ViewHolder holder) {
        if (file != null) {
            String ext = Utils.getFileType(file.getAbsolutePath());
            if (ext != null && !ext.contains("video")) {
                if (ext.contains("audio")) {
                    if (holder != null) {
                        try {
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mPauseButton.setVisibility(View.VISIBLE);
                            initMediaPlayer(file.getAbsolutePath(), holder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    private void initMediaPlayer(String filePath, ViewHolder holder) throws IOException {

        Uri audioUri = Uri.parse(filePath);
        // Releases any earlier player and resets its holders, so only one clip plays at a time.
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager
                .STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(audioPlay.getApplicationContext(),
                audioUri);
        // Set a listener to alert the media player that is
        // ready to play content
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        mCommonMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On an error the dialog is dismissed and the player is released. Returning true
                // marks the error handled, so the player does not also call the completion
                // listener.
                Utils.dismissProgressDialog();
                stopMediaPlayer();
                return true;
            }
        });

        Log.d(getClass().getName(), "Preparing");
        // Preparation runs in the background; playback only starts in the holder's onPrepared.
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            // Play stays disabled until onPrepared, so a second tap cannot start the clip before
            // preparation finishes.
            holder.mPlayButton.setEnabled(false);
        }
        // Registered so stopMediaPlayer can clear this holder's player reference and reset its
        // controls.
        mCommonMediaPlayerReferenceList.add(holder);
    }


    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // stop() runs only after preparation has finished; a player still preparing is
            // released directly.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            // Listeners are cleared so a released player cannot call back into a holder.
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            for (ViewHolder viewHolder : mCommonMediaPlayerReferenceList) {
                if (viewHolder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(viewHolder.mMediaPlayer);
                }
                viewHolder.mMediaPlayer = null;
                if (viewHolder.mPlayButton != null && viewHolder.mPauseButton != null) {
                    viewHolder.mPlayButton.setEnabled(true);
                    viewHolder.mPlayButton.setVisibility(View.VISIBLE);
                    viewHolder.mPauseButton.setVisibility(View.GONE);
                }
                if (viewHolder.mSeekBar != null) {
                    viewHolder.mSeekBar.setProgress(0);
                }
                if (viewHolder.mProgressTimeTextView != null) {
                    viewHolder.mProgressTimeTextView.setText("00:00");
                }
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        // Cancels the latest progress timer, so seek-bar updates stop with the player.
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }


    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
    }

    private void createRequestForDownload(String fileName, String url, ViewHolder holder) {
        // A non-null name sets up the shared DownLoadManager instance, which startDownload then
        // uses; the listener is then given the Url and holder.
        if (fileName != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(audioPlay, fileName, url);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(url, holder, null, false);
        }
    }

    /**
     * Row holder that also listens to the player. It owns the row's controls and runs the timer
     * that moves the seek bar and progress label while audio plays.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private RelativeLayout audioRelativeLayout;
        private TextView mProgressTimeTextView, mTotalTimeTextView;
        private SeekBar mSeekBar;
        /**
         * Shares its name with the adapter's timer field, which is why initTimer updates that
         * field as AutoplayAdapter.this.mTimerValue.
         */
        private Timer mTimerValue;
        private TimerTask mTimerTask;
        private MediaPlayer mMediaPlayer;
        private ImageButton mPlayButton, mPauseButton;
        private Timer mTimer;
        /**
         * Elapsed whole seconds plus one, last computed by the timer task; used to decide when to
         * stop the timer.
         */
        private int mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View v) {
            audioRelativeLayout = (RelativeLayout) v.findViewById(R.id.msgAudio_RelativeLayout);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Completed");
            // Clears the shared flag, so the play-image click no longer treats the player as ready
            // to resume.
            mIsPrepared = false;
            if (mMediaPlayer != null) {
                // Stops and releases the shared player, which initMediaPlayer also assigned to
                // this holder's mMediaPlayer.
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }


            }
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            // Both references are cleared, so the next play click builds a new player through
            // initMediaPlayer.
            mCommonMediaPlayer = null;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Prepared");
            // Set before start(), so a later play-image click can resume this player directly.
            mIsPrepared = true;

            Utils.dismissProgressDialog();
            mPlayButton.setEnabled(true);
            mPlayButton.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.VISIBLE);
            if (mPlayButton != null) {
                mPlayButton.setEnabled(true);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                if (mSeekBar != null) {
                    // getDuration() / 1000 is integer division, so a 125,400 ms clip gives 125 and
                    // the seek bar runs from 0 to 125 in whole seconds.
                    double audioNumber = mMediaPlayer.getDuration() / 1000;
                    mSeekBar.setMax((int) audioNumber);
                    if (mTotalTimeTextView != null) {
                        if (audioNumber >= 60) {
                            mTotalTimeTextView.setText(NoticeboardAdapter.formatTime((int) audioNumber));

                        } else {
                            // Clips under a minute show as "00:" plus two digits, so 7 seconds
                            // gives "00:07".
                            mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(audioNumber)));

                        }
                    }
                    // Starts the timer only after playback has begun and the seek bar's maximum is
                    // set.
                    initTimer();
                }

            }
        }

        public void initTimer() {
            mTimer = new Timer();
            // Stored on the adapter so stopMediaPlayer can cancel it; each call replaces the
            // previous reference.
            AutoplayAdapter.this.mTimerValue = mTimer;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (audioPlay instanceof Activity) {
                        MediaPlayer player = mMediaPlayer;
                        if (player != null) {
                            double time;
                            try {
                                // Reads the position in whole seconds. If the player was released
                                // between the null check and this call, IllegalStateException is
                                // caught and that tick is skipped.
                                time = (player.getCurrentPosition() / 1000);
                            } catch (IllegalStateException e) {
                                return;
                            }
                            // Rounds up one second ahead: a position of 4,300 ms gives 4, and then
                            // 5.
                            mTime = (int) (Math.ceil(time + 1));
                            final int elapsed = mTime;
                            // The timer runs on its own thread, so seek-bar and text changes are
                            // posted to the UI thread.
                            audioPlay.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSeekBar != null) {
                                        mSeekBar.setProgress(elapsed);
                                    }
                                    if (mProgressTimeTextView != null) {
                                        if (elapsed >= 60) {
                                            mProgressTimeTextView.setText(NoticeboardAdapter.formatTime(elapsed));
                                        } else {
                                            mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(elapsed)));
                                        }
                                    }
                                }
                            });
                            // Stops ticking once the elapsed count reaches the seek bar's maximum.
                            // For a 125-second clip, this happens when the position reaches
                            // 124,000 ms.
                            if (mTime >= mSeekBar.getMax()) {
                                mTimer.cancel();
                            }
                        }
                    }
                }
            };
            // Runs the first tick at once and then every 1,000 ms.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

}
