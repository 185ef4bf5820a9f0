/*
 * Plays one video, named by the FILE_PATH intent extra, full screen through a MediaPlayer drawing
 * onto a TextureView, with its own play and pause buttons, a seek bar and time labels refreshed
 * once a second, and a tap on the video that slides the top and bottom control bars in or out.
 * onCreate reads the extras and preferences and wires the views; a player is built only once the
 * surface texture is available, prepared asynchronously, and started from onPrepared, which also
 * starts the timer. onPause tears the player down, and onResume prepares it again if it had not
 * finished preparing. A download button asks for storage permission and hands a target file to the
 * DownLoadManager helper, and a receiver registered between onStart and onStop reports how the
 * download ended. mIsRequestForPlay records whether a pending permission request was for playback
 * or for saving, and it decides what a later grant, denial or return from settings does.
 */
package com.pelnetra.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance receives the prepared, completion, info and error callbacks from each player it
 * creates, because initMediaPlayer registers the activity itself as each of these listeners.
 */
public class FullScreenVideoGalleryActivity extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener {

    /**
     * Read once from the "save_device" preference; when true, the download button is not shown.
     */
    private boolean mSaveInDevice;

    /**
     * Null whenever no player exists. initMediaPlayer creates it, and stopPlayer and onCompletion
     * release it and clear it, so callers test for null before each use.
     */
    private MediaPlayer mVideoMediaPlayer;

    private TextureView mVideoPlayerSurfaceView;

    /**
     * Comes from the FILE_PATH extra and is null if that extra is absent; it is both the player's
     * data source and the source of the download file name.
     */
    private String mUrl;

    private ImageButton mOverLayImageButton;

    private ImageView mThumbnailPreviewImageView;

    private ImageButton mPlayButtonImageButton;

    private TextView mPlayedTimeTextView;

    private TextView mTotalTimeTextView;

    private SeekBar mProgressSeekBar;

    private ProgressBar mVideoProgressBar;

    /**
     * Seconds of playback shown by the label and seek bar; setUpPlayBackTimer resets it to zero
     * and each tick recomputes it.
     */
    private int mTime;

    private TimerTask mTimertask;

    /**
     * A new Timer is made on each setUpPlayBackTimer call; pause, stopPlayer and onCompletion
     * cancel it.
     */
    private Timer mTimer;

    private ImageButton mDownloadImageButton;

    /**
     * Stays null until the download button is pressed, so the receiver and saveFile do nothing
     * with downloads before then.
     */
    private DownLoadManager mDownloadManager;

    /**
     * Besides hiding the download button, this flag makes playback wait for storage permission in
     * onSurfaceTextureAvailable.
     */
    private boolean mHideDownloadButton;

    private SharedPreferences.Editor mSharedPreferenceEditor;

    private BroadcastReceiver mBroadCastReciever;

    /**
     * Request code matched in onRequestPermissionsResult; the settings dialog path also
     * re-requests with it.
     */
    private final static int STORAGE_REQUEST = 23;

    private ImageButton mPauseImageButton;

    /**
     * Kept so that the play button, a permission grant and onResume can build a new player on the
     * same texture without waiting for another availability callback.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Loaded from the "storagePermission" preference and set after the first system prompt. With
     * no rationale due, it makes later requests go to the settings snackbar instead of prompting
     * again.
     */
    private boolean mIsNeverAskAgainClickedForStorage;

    /**
     * Serves both as the tap target that toggles the controls and as the anchor view for the
     * permission snackbar.
     */
    private FrameLayout mRootLinearLayout;

    private RelativeLayout mDownloadRelativeLayout;

    private FrameLayout mControolerFrameLayout;

    /**
     * Set when the snackbar action opens the app settings; onResume consumes it once to re-check
     * the permission.
     */
    private boolean mIsReturnedFromSettings;

    /**
     * Overwritten on every isStoragePermissionGranted call. True means a grant should start
     * playback and a refusal may finish the activity; false means a grant should run saveFile.
     */
    private boolean mIsRequestForPlay;

    /**
     * True from onPrepared until release.
     */
    private boolean mIsPrepared;

    /**
     * Set by onPause when it released a player that was still preparing; onResume prepares it again.
     */
    private boolean mIsPausedWhilePreparing;

    /**
     * Intent extra key holding the video's URI string.
     */
    public static final String FILE_PATH = "filePath";

    /**
     * Intent extra key for a boolean that hides the download button and gates playback on storage
     * permission.
     */
    public static final String HIDE_DOWNLOAD = "hideDownloadButton";


    /**
     * Reacts to every download-complete broadcast while registered. It looks the id up in the
     * helper's DownloadManager and toasts success or failure.
     */
    class DownloadBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                String action = intent.getAction();
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // A broadcast without an id yields 0, which the query will normally not find.
                    long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    // The helper exists only after the download button was pressed, so completions
                    // before that are ignored.
                    DownloadManager downloadManager = mDownloadManager != null ? mDownloadManager.getmDownloadManager() : null;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downLoadId);
                    if (downloadManager != null) {
                        Cursor cursor = downloadManager.query(query);
                        // An empty cursor, meaning an unknown id, shows nothing, but the cursor is
                        // still closed below.
                        if (cursor.moveToFirst()) {
                            int columnIndexStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int status = cursor.getInt(columnIndexStatus);

                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().
                                        getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().
                                        getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                // On failure the download button is hidden, as it already is while
                                // a download runs.
                                mDownloadImageButton.setVisibility(View.GONE);
                            }
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Tracks whether the top and bottom bars are shown. It starts true and flips as soon as a tap
     * starts the animations, not when they end.
     */
    private boolean mIsVisible = true;

    /**
     * The order matters. init must fill mUrl and the hide flag, and initSharedPreference must fill
     * mSaveInDevice, before initDownloadButton reads them. initViews must run before any step that
     * touches a view. No player exists until initSurfaceView's listener sees the texture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_gallery);
        init();
        initViews();
        initSharedPreference();
        setUpPreview();
        setOnClickListeners();
        initSurfaceView();
        initDownloadButton();
    }

    /**
     * Hides the thumbnail and overlay button so the video texture is drawn uncovered.
     */
    private void setUpPreview() {
        mThumbnailPreviewImageView.setVisibility(View.GONE);
        mOverLayImageButton.setVisibility(View.GONE);
    }

    /**
     * The button is shown only when Utils.isSavedInDrive returns null for the URL, the
     * "save_device" preference is off and the intent did not ask to hide it. Otherwise it keeps
     * the layout's visibility.
     */
    private void initDownloadButton() {
        //  check whether data is already downloaded or not
        if ((Utils.isSavedInDrive(mUrl) == null) && !mSaveInDevice && !mHideDownloadButton) {
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Player creation waits for the surface texture because the player needs a Surface to draw on.
     */
    private void initSurfaceView() {
        mVideoPlayerSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                // With the hide flag set, playback needs storage permission first. The check
                // passes true, so a later grant in onRequestPermissionsResult or onResume starts
                // the player instead of saving.
                if (mHideDownloadButton) {
                    if (isStoragePermissionGranted(STORAGE_REQUEST, true) && mVideoMediaPlayer == null) {
                        initMediaPlayer(mSurfaceTexture);
                    }
                } else {
                    // The null check stops a second player being built if the texture becomes
                    // available again while one exists.
                    if (mVideoMediaPlayer == null) {
                        initMediaPlayer(mSurfaceTexture);
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false means the TextureView does not release the SurfaceTexture
                // itself; the player is released first so it stops drawing to it.
                releaseMediaPlayer();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Stops the player as stopPlayer does, and puts a released player's seek bar back at the start.
     */
    public void releaseMediaPlayer() {
        // The seek bar is reset only when there was a player, which separates this from onPause's
        // plain stopPlayer, where the seek bar keeps its place.
        if (mVideoMediaPlayer != null) {
            mProgressSeekBar.setProgress(0);
        }
        stopPlayer();
    }

    /**
     * Leaves the controls in the stopped state even when there was no player to release.
     */
    private void stopPlayer() {
        // Clearing the prepared, error and info listeners before release stops callbacks from this
        // player from reaching the activity; the completion listener is left as set.
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.setOnPreparedListener(null);
            mVideoMediaPlayer.setOnErrorListener(null);
            mVideoMediaPlayer.setOnInfoListener(null);
            // The player is released whether or not it was prepared, and the field is cleared.
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
            // Cancelling the timer stops the per-second ticks; each tick also checks the player
            // for null.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mIsPrepared = false;
        }
        // The spinner is hidden and play shown even when no player existed, so the controls always
        // end in the stopped state.
        mVideoProgressBar.setVisibility(View.GONE);
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh player for mUrl, registers the activity for its callbacks, attaches a Surface
     * over the given texture and starts asynchronous preparation; playback itself begins in
     * onPrepared.
     */
    private void initMediaPlayer(SurfaceTexture surface) {
        try {
            // The spinner stays up until onPrepared, or a buffering-end info, hides it.
            mVideoProgressBar.setVisibility(View.VISIBLE);
            mVideoMediaPlayer = new MediaPlayer();
            mVideoMediaPlayer.setDataSource(getApplicationContext(), Uri.parse(mUrl));
            mVideoMediaPlayer.setOnPreparedListener(this);
            mVideoMediaPlayer.setOnCompletionListener(this);
            mVideoMediaPlayer.setOnInfoListener(this);
            mVideoMediaPlayer.setOnErrorListener(this);

            // The Surface is a wrapper over the texture; once handed to the player, this local
            // reference is released.
            Surface s = new Surface(surface);
            mVideoMediaPlayer.setSurface(s);
            s.release();

            // Returns at once; on failure onError is called instead of onPrepared.
            mVideoMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer();
        }
    }

    private void setOnClickListeners() {
        mDownloadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper singleton is initialised with this activity and the URL before
                // saveFile, which starts a download only when mDownloadManager is non-null.
                mDownloadManager = DownLoadManager.getInstance();
                mDownloadManager.init(FullScreenVideoGalleryActivity.this, mUrl);
                try {
                    saveFile();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayButtonImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paused player resumes and gets a fresh timer. With no player, the seek bar is
                // reset and a new one is prepared on the kept texture, and onPrepared then starts
                // it. If no texture exists yet, nothing is started.
                if (mVideoMediaPlayer != null) {
                    mVideoMediaPlayer.start();
                    setUpPlayBackTimer();
                } else {
                    mProgressSeekBar.setProgress(0);
                    if (mSurfaceTexture != null) {
                        initMediaPlayer(mSurfaceTexture);
                    }
                }
                mPauseImageButton.setVisibility(View.VISIBLE);
                mPlayButtonImageButton.setVisibility(View.GONE);
            }
        });

        mPauseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause acts only when a timer exists, which happens once playback has been
                // started, so a press while the player is still preparing does nothing.
                if (mVideoMediaPlayer != null) {
                    if (mTimer != null) {
                        mVideoMediaPlayer.pause();
                        mTimer.cancel();
                        mPauseImageButton.setVisibility(View.GONE);
                        mPlayButtonImageButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Each tap on the video frame hides both bars if shown, or shows them if hidden.
        mRootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsVisible) {
                    slideInTop();
                    slideInBottom();
                    mIsVisible = true;
                } else {
                    slideOutTop();
                    slideOutBottom();
                    mIsVisible = false;
                }
            }
        });
    }

    /**
     * A new receiver is registered on each start and unregistered in onStop, so download results
     * arrive only while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mBroadCastReciever = new DownloadBroadCastReciever();
        registerReceiver(mBroadCastReciever, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The top bar becomes visible only when its slide-in animation ends.
     */
    private void slideInTop() {

        Animation slideInTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mDownloadRelativeLayout.startAnimation(slideInTopAnimation);

        slideInTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDownloadRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The controller bar becomes visible as soon as its slide-in starts, so the slide is seen.
     */
    private void slideInBottom() {

        Animation slideInBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mControolerFrameLayout.startAnimation(slideInBottomAnimation);

        slideInBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mControolerFrameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The top bar is set GONE only after its slide-out finishes.
     */
    private void slideOutTop() {
        Animation slideOutTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mDownloadRelativeLayout.startAnimation(slideOutTopAnimation);

        slideOutTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDownloadRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The controller bar is set GONE at the start of its slide-out animation, not at the end.
     */
    private void slideOutBottom() {

        Animation slideOutBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mControolerFrameLayout.startAnimation(slideOutBottomAnimation);

        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mControolerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Chooses a "management_app" folder, under the external storage root up to SDK 29 and under
     * the app's external cache dir above that. It then derives a file name from the URL's last
     * path segment and starts a download only if that file does not exist. Without permission, it
     * only re-shows the button and relies on the permission result or onResume to call it again.
     */
    private void saveFile() throws MalformedURLException {
        //  check storage permission
        //  if permission not granted then call request permission method
        //  also called from onResume after returning from the app settings screen
        //  granted then save
        String url = mUrl;

        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            File mFolder;
            if (Build.VERSION.SDK_INT <= 29) {
                System.out.println("Android 10 and below");
                File file = Environment.getExternalStorageDirectory();
                mFolder = new File(file, File.separator +
                        "management_app");
            } else {
                System.out.println("Android 11 and above");
                mFolder = new File(getExternalCacheDir(), File.separator +
                        "management_app");
            }

            // If the folder cannot be created, the method returns silently and the button stays as
            // it is.
            if (!mFolder.exists()) {
                boolean mkdir = mFolder.mkdirs();
                if (!mkdir) {
                    return;
                }
            }

            // An empty URL does nothing.
            if (!url.equals("")) {
                int index_of_dot = url.lastIndexOf(".");
                if (index_of_dot <= url.lastIndexOf("/")) {
                    index_of_dot = url.length();
                }

                String onlyFileName = url.substring(0, index_of_dot);

                if (onlyFileName.contains("/")) {
                    int mContainsSlash = onlyFileName.lastIndexOf("/");

                    if (mContainsSlash >= 0) {
                        onlyFileName = onlyFileName.substring(mContainsSlash + 1);
                    }
                }

                String extension = url.substring(index_of_dot);

                File file = new File(mFolder.getAbsolutePath() + "/"
                        + onlyFileName + extension);

                // If the file already exists, nothing happens and the button keeps its visibility.
                if (!file.exists()) {
                    if (mDownloadManager != null) {
                        mDownloadManager.startDownload(file);
                        mDownloadImageButton.setVisibility(View.GONE);
                        Toast.makeText(this, R.string.downloading_started, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is non-null after any onStart, so each unregister matches the register done
        // when the activity started.
        if (mBroadCastReciever != null) {
            unregisterReceiver(mBroadCastReciever);
        }
    }

    /**
     * Returns true only when the permission is held, or below SDK 23 where it is granted at
     * install. A false result means a prompt or snackbar is now showing, and the caller must wait
     * for onRequestPermissionsResult or onResume to continue. Every call first records
     * isRequestForPlay for those later paths.
     */
    public boolean isStoragePermissionGranted(int STORAGE_REQUEST_CODE, boolean isRequestForPlay) {
        mIsRequestForPlay = isRequestForPlay;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                // With no rationale due and the flag set, the user is sent to app settings through
                // the snackbar instead of the system prompt. The flag is read with a default of
                // false.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && mIsNeverAskAgainClickedForStorage) {

                    showSnackBar(getString(R.string.storage));

                } else {
                    // After a system prompt, the flag is persisted and set, so a later call with
                    // no rationale due goes to the settings snackbar.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Handles only STORAGE_REQUEST, and an empty result, such as a cancelled prompt, is ignored. A
     * grant either saves or builds the player, by mIsRequestForPlay. A refusal with a rationale
     * due shows the warning dialog; a refusal without one finishes the activity only when the
     * request was for playback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (!mIsRequestForPlay) {
                        saveFile();
                    } else {
                        // The flag is cleared before playback starts so later grants default to
                        // saving.
                        mIsRequestForPlay = false;
                        if (mSurfaceTexture != null) {
                            initMediaPlayer(mSurfaceTexture);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionDeialDialog();
                    } else {
                        // With no rationale due after a refusal, a save request leaves the
                        // activity open with the button state set by saveFile.
                        if (mIsRequestForPlay) {
                            mIsRequestForPlay = false;
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up every view used later; it must run before any method that shows, hides or animates
     * them.
     */
    private void initViews() {
        mVideoPlayerSurfaceView = findViewById(R.id.act_full_screen_video_gallery_VideoPlayer_TextureView);

        mOverLayImageButton = findViewById(R.id.act_full_screen_video_play_ImageButton);

        mThumbnailPreviewImageView = findViewById(R.id.act_full_screen_video_thumbnail_preview_ImageView);

        mPlayButtonImageButton = findViewById(R.id.act_full_screen_video_gallery_Play_ImageButton);

        mPlayedTimeTextView = findViewById(R.id.act_full_screen_video_gallery_media_PlayTime_TextView);

        mTotalTimeTextView = findViewById(R.id.act_full_screen_video_gallery_TotalTime_TextView);

        mProgressSeekBar = findViewById(R.id.act_full_screen_video_gallery_media_progress);

        mDownloadImageButton = findViewById(R.id.act_full_screen_video_gallery_Download_ImageButton);

        mPauseImageButton = findViewById(R.id.act_full_screen_video_gallery_Pause_ImageButton);

        mVideoProgressBar = findViewById(R.id.act_full_screen_video_gallery_Progress_ProgressBar);

        mRootLinearLayout = findViewById(R.id.act_full_screen_video_gallery_Video_FrameLayout);

        mDownloadRelativeLayout = findViewById(R.id.act_full_screen_video_gallery_Download_RelativeLayout);

        mControolerFrameLayout = findViewById(R.id.act_full_screen_video_gallery_Controller_FrameLayout);
    }

    private void initSharedPreference() {
        // Preferences live in the private "management_app" file; the editor kept here persists the
        // "storagePermission" flag.
        SharedPreferences sharedPreferences = getSharedPreferences("management_app", MODE_PRIVATE);

        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);
        mSharedPreferenceEditor = sharedPreferences.edit();

        // Defaults to false; true is written after every permission request.
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false); //  default false
    }

    private void init() {
        // The extras are read once; a missing FILE_PATH leaves mUrl null and a missing
        // HIDE_DOWNLOAD reads as false.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(FILE_PATH);
            mHideDownloadButton = getIntent().getBooleanExtra(HIDE_DOWNLOAD, false);
        }
    }

    /**
     * Also reached after onError returns false. The player is released here without clearing its
     * listeners or resetting the seek bar, so the bar stays at its last tick until the play button
     * builds a new player and zeroes it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    /**
     * Receives the same player as mVideoMediaPlayer. It marks it prepared, swaps the spinner and
     * play button for the pause button, starts playback and begins the per-second timer.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mIsPrepared = true;
            mVideoProgressBar.setVisibility(View.GONE);
            mPlayButtonImageButton.setVisibility(View.GONE);
            mPauseImageButton.setVisibility(View.VISIBLE);
            mediaPlayer.start();
            setUpPlayBackTimer();
        }
    }

    /**
     * A player that exists but has not reached onPrepared is recorded, so onResume can prepare it
     * again after stopPlayer releases it. overridePendingTransition(0, 0) removes the transition
     * animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The seek bar keeps its place. After resume, a player that was still preparing is
        // prepared again; otherwise the play button creates a fresh player on the existing surface.
        mIsPausedWhilePreparing = mVideoMediaPlayer != null && !mIsPrepared;
        stopPlayer();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the seek bar maximum and total label to the duration in whole seconds, then posts a
     * UI-thread update every 1000 ms from the timer thread. Example: a 125000 ms video gives a
     * maximum of 125 and the label "00:02:05".
     */
    public void setUpPlayBackTimer() {
        if (mVideoMediaPlayer != null) {
            mTime = 0;
            int totalTime = mVideoMediaPlayer.getDuration() / 1000;
            mProgressSeekBar.setMax(totalTime);
            mTotalTimeTextView.setText(convertTimeToString(totalTime));
            mTimertask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoMediaPlayer != null) {
                                // Integer division runs before Math.ceil, so the result is whole
                                // elapsed seconds plus one. For example, 4500 ms gives 5, which is
                                // shown only while it does not exceed the duration in seconds.
                                mTime = (int) Math.ceil((mVideoMediaPlayer.getCurrentPosition() / 1000) + 1);
                                if (mTime <= mVideoMediaPlayer.getDuration() / 1000) {
                                    mPlayedTimeTextView.setText(convertTimeToString(mTime));
                                    mProgressSeekBar.setProgress(mTime);
                                }
                            }
                        }
                    });
                }
            };
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(mTimertask, 0, 1000);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds; for example, 3725 gives 1, 2 and 5,
     * formatted as "01:02:05". Hours above 99 print with more digits.
     */
    private String convertTimeToString(int time) {
        int hour = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;

        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The spinner tracks network buffering; returning false leaves other info events
        // unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mVideoProgressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mVideoProgressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only unsupported or unknown errors show the dialog, and dismissing it finishes the
        // activity. The dismiss listener is attached only if Utils.getAlertDialog returns a
        // dialog.
        if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)) {
            Utils.showAlertDialog(FullScreenVideoGalleryActivity.this, getResources().getString(R.string.error), getString(R.string.file_type_not_supported));
            if (Utils.getAlertDialog() != null) {
                Utils.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
            }
        }
        // Returning false makes the player call onCompletion next, which releases it.
        return false;
    }

    /**
     * First re-prepares a player that onPause released while it was still preparing, provided the
     * texture still exists and no player has been built since. Then, once per return from the
     * settings screen, it re-checks storage permission.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPausedWhilePreparing && mVideoMediaPlayer == null && mSurfaceTexture != null) {
            mIsPausedWhilePreparing = false;
            initMediaPlayer(mSurfaceTexture);
        }
        //  when user comes back and successful to get permission
        if (mIsReturnedFromSettings) {
            mIsReturnedFromSettings = false;
            if (Build.VERSION.SDK_INT >= 23) {
                // The button is hidden before the check; saveFile shows it again only if
                // permission is still missing, but that branch is not reached then.
                mDownloadImageButton.setVisibility(View.GONE);
                // Granted and for saving runs saveFile; granted and for playback builds the
                // player. Any case without the permission finishes the activity, whether the
                // request was for playback or for saving.
                if (!mIsRequestForPlay && (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        saveFile();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else if ((checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    if (mSurfaceTexture != null) {
                        initMediaPlayer(mSurfaceTexture);
                    }
                    mIsRequestForPlay = false;
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * The message joins the given label with the "is denied" text. The action opens this package's
     * app details screen and sets mIsReturnedFromSettings so onResume re-checks on return.
     */
    private void showSnackBar(String stringId) {
        Snackbar permissionDenied = Snackbar.make(mRootLinearLayout, stringId + getString(R.string.is_denied), Snackbar.LENGTH_LONG);
        permissionDenied.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, 1111);
                mIsReturnedFromSettings = true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionDenied.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }

        // Dismissal for any reason, including a press of the action button, finishes the activity
        // when the permission was asked for playback.
        permissionDenied.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (mIsRequestForPlay) {
                    finish();
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
            }
        });

        permissionDenied.show();
    }

    /**
     * Shown after a refusal while a rationale is still due. The back button asks for the
     * permission again and the OK button finishes the activity.
     */
    private void showPermissionDeialDialog() {

        // creating the alertDialog
        AlertDialog.Builder alert = new AlertDialog.Builder(FullScreenVideoGalleryActivity.this);
        alert.setTitle(R.string.Warning).setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // This re-request does not go through isStoragePermissionGranted, so
                            // mIsRequestForPlay keeps its earlier value and decides what the next
                            // result does.
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                        }
                    }
                })
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alert.create().show();
    }
}
