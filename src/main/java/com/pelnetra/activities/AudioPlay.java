/*
 * Hosts an audio player list: it builds an AutoplayAdapter from the "URL" intent extra and acts as
 * that adapter's callback for playing and for downloading files. Both callbacks go through
 * isStoragePermissionGranted first. When the system permission dialog is needed, the pending file,
 * holder or file name stay in fields, and mIsPlayOnly records which callback asked, so
 * onRequestPermissionsResult can resume the right action once the user grants. Playback is stopped
 * in both onPause and onDestroy.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.adapter.AutoplayAdapter;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.interfaces.FileCreationRequest;
import com.pelnetra.interfaces.PlayFileListenerAuto;
import com.pelnetra.utils.Utils;

import java.io.File;

public class AudioPlay extends AppCompatActivity implements PlayFileListenerAuto, FileCreationRequest {

    /**
     * Editor kept from initSharedPref so the permission flag can be committed later without
     * reopening the preferences.
     */
    private SharedPreferences.Editor mSharedPreferencesEditor;
    protected SharedPreferences mSharedPreferences;
    /**
     * Becomes true once the storage permission has been requested; persisted under
     * "storagePermission" so it survives restarts.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Request code for download checks; playback checks pass the list position instead.
     */
    private static final int STORAGE_REQUEST = 1;
    protected RecyclerView mRecyclerView;
    protected AutoplayAdapter mAdapter;
    /**
     * Pending state for a permission dialog: mFile and mViewHolder for playback, mFileName for a
     * download, read back in onRequestPermissionsResult.
     */
    private File mFile;
    private boolean mIsPlayOnly;
    private String mFileName;
    private AutoplayAdapter.ViewHolder mViewHolder;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_play);
        initSharedPref();
        mRecyclerView = findViewById(R.id.fragNb_RecyclerView);
        close = findViewById(R.id.close);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        String audioUrl = getIntent().getStringExtra("URL");
        mAdapter = new AutoplayAdapter(audioUrl, this);
        mRecyclerView.setAdapter(mAdapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    protected void initSharedPref() {
        mSharedPreferences = getApplicationContext().getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }


    @Override
    public void onPause() {
        // Stops any playback as soon as the screen leaves the foreground.
        if (mAdapter != null) {
            mAdapter.stopMediaPlayer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAdapter.stopMediaPlayer();

        Utils.dismissProgressDialog();
    }

    @Override
    public void playFile(File file, AutoplayAdapter.ViewHolder viewHolder, int position) {
        mFile = file;
        mViewHolder = viewHolder;

        if (isStoragePermissionGranted(position, true)) {
            if (mAdapter != null)
                mAdapter.playFile(mFile, mViewHolder);
        }
    }

    /**
     * Returns true when external storage writes are allowed or the device is below API 23.
     * Otherwise it returns false, and asks for the permission (with position as request code) only
     * if the system wants a rationale shown or no request was made before. Example: after a first
     * denial with "don't ask again", the flag is true and no rationale is wanted, so no dialog
     * appears.
     */
    public boolean isStoragePermissionGranted(int position, boolean isPlayOnly) {
        {
            // Recorded even when permission is already granted, so a later result always knows
            // which callback to resume.
            mIsPlayOnly = isPlayOnly;
            if (Build.VERSION.SDK_INT >= 23 && getApplicationContext() != null) {
                if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v(this.getClass().getName(), "Permission is granted");
                    return true;
                } else {
                    Log.v(this.getClass().getName(), "Permission is revoked");
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            !mIsNeverAskAgainClickedForStorage) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, position);
                        mIsNeverAskAgainClickedForStorage = true;
                        mSharedPreferencesEditor.putBoolean("storagePermission", true).commit();
                    }
                    return false;
                }
            } else {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; mIsPlayOnly from the most recent check decides between
        // resuming playback and the download.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mIsPlayOnly) {
                if (mAdapter != null && mFile != null)
                    mAdapter.playFile(mFile, mViewHolder);
            } else if (mFileName != null) {
                // Re-enters the download path with the stored name; this method does not read the
                // holder, manager or autoDownLoad arguments.
                onFileCreationRequestHandled(mFileName, mViewHolder, null, false);
            }
        }
    }

    @Override
    public void onFileCreationRequestHandled(String fileName, AutoplayAdapter.ViewHolder holder, DownLoadManager downLoadManager, boolean autoDownLoad) {
        mFileName = fileName;

        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {

            File file;
            // API 29 and below use the shared external storage root; later versions use the app's
            // external cache directory.
            if (Build.VERSION.SDK_INT <= 29) {
                System.out.println("Android 10 and below");
                file = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                file = new File(this.getExternalCacheDir(), File.separator + "management_app");
            }

            // A failed mkdirs is only logged; the download is still started against that path.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }

            if (fileName != null && !fileName.equals("")) {

                // Splits at the last dot and rejoins, so the path keeps the given name: "song.mp3"
                // gives "song" and ".mp3"; "track" has no dot, so pos becomes 5 and the extension
                // is empty.
                int pos = fileName.lastIndexOf(".");
                if (pos < 0) pos = fileName.length();
                String name = fileName.substring(0, pos);
                String extension = fileName.substring(pos);
                File mediaFile = new File(file.getAbsolutePath() + "/" + name + extension);

                // A file that already exists is not downloaded again.
                if (!mediaFile.exists()) {
                    if (mAdapter != null)
                        mAdapter.startDownload(mediaFile);
                }
            } else if (getApplicationContext() != null) {
                Toast.makeText(getApplicationContext(), R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
