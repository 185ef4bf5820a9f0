/*
 * Shows attachment choices and returns what the user picks to the caller as Path objects under the
 * "filePath" result extra, either one Path or an ArrayList of them. The extras "messagetype" and
 * "multipleSelection" decide which options accept a tap and how many gallery items are allowed,
 * and DataStorage's Gar_Video value switches labels and handlers. Each option passes a permission
 * check, then starts a camera, video capture, gallery picker, audio chooser, document chooser or
 * link dialog. onActivityResult turns the returned data into Paths with a numeric file type and
 * finishes. mImageFile and mVideoFile carry capture targets from launch to result and survive
 * recreation.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.Path;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

public class AttachmentOptionActivity extends Activity {
    /**
     * Permission request code passed by the audio option and createFileForgetAudio;
     * onRequestPermissionsResult has no branch for it, so after a grant the user has to tap the
     * audio option again.
     */
    private static final int AUDIO_PERMISSION_REQUEST = 9;
    /**
     * Activity-result code for the audio chooser; onActivityResult reads the picked URI from
     * data.getData() under this code.
     */
    public static final int AUDIO_REQUEST = 10;
    /**
     * Size in bytes, 2048, used by copystream both for its chunk array and for the buffers of the
     * wrapping buffered streams.
     */
    private static final int BUFFER_SIZE = 2 * 1024;
    /**
     * Permission request code used when preparing a photo file; a grant that arrives under it
     * makes onRequestPermissionsResult call takePicture again.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    /**
     * Activity-result code for the image capture intent; its result branch reads mImageFile rather
     * than the returned intent.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    /**
     * Serves twice: as the permission request code for the document option and as the
     * activity-result code of the document chooser started by onBrowse.
     */
    private static final int DOCUMENT_PERMISSION_REQUEST = 12;
    /**
     * Result extra key; goToPreviousActivity stores either one Path or an ArrayList of Path under
     * it, so the caller must read whichever form was set.
     */
    public static final String FILEPATH = "filePath";
    /**
     * Saved-state key for the absolute path of mImageFile.
     */
    private static final String IMAGEFILE = "imagefile";
    public static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Same text as the literal key initMediaType reads, so callers can use this constant when
     * filling the starting intent.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    private static final String PDFFILE = "";
    /**
     * Permission request code for the storage-only check used by the gallery options;
     * onRequestPermissionsResult resumes the gallery of the current Gar_Video mode when it is
     * granted.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    /**
     * Saved-state key for the absolute path of mVideoFile.
     */
    private static final String VIDEOFILE = "videofile";
    /**
     * Permission request code used by the video option and createFileForSavingCapturedVideo;
     * onRequestPermissionsResult restarts takeVideo only when all three permissions are then held.
     */
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    /**
     * Activity-result code for the video capture intent; its branch returns mVideoFile as a Path
     * of file type 2.
     */
    private static final int VIDEO_REQUEST_CODE = 4;
    /**
     * Static so other code can read it after this activity finishes; the audio result branch sets
     * it to whether the chosen clip is longer than 60 seconds, and it keeps the last value until
     * the next audio pick.
     */
    public static Boolean SECS60 = false;
    private TextView dialog_attachment_Link;
    private TextView mCancelTextView;
    private File mDocfile;
    private TextViewWithFont mDocsTextView;
    private TextView mGalleryTextView;
    /**
     * File the camera app is asked to write into; set just before the capture intent starts and
     * read back by the CAMERA_REQUEST_CODE result branch.
     */
    private File mImageFile;
    /**
     * Loaded from and written to the "cameraPermission" preference; paired with the absence of a
     * rationale it marks the camera permission as permanently denied.
     */
    private boolean mIsNeverShowAgainClickedOnCamera;
    /**
     * Loaded from the "storagePermission" preference; shared by the read and write storage checks
     * in both permission methods.
     */
    private boolean mIsNeverShowAgainClickedOnStorage;
    private String mMediaType;
    /**
     * When true, the gallery allows up to 50 items and results come back as a list; when false, a
     * single item is returned.
     */
    private boolean mMultipleSelection = false;
    private RelativeLayout mRootRelativelayout;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private TextView mTakePhotoTextView;
    private TextView mTakeVideoTextView;
    /**
     * Holds the video capture target, but gotoaudioGallery also stores its placeholder audio file
     * here, so it reflects whichever of the two launched last.
     */
    private File mVideoFile;
    private TextView mdialogattachmentfileTextView;
    private TextView mgetAudioTextView;

    /**
     * Order matters: initViews must run first because initMediaType hides a view it looks up, and
     * the listeners are wired last so they see the mode already applied to the labels.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attachment_option);
        initViews();
        initSharedPreference();
        initMediaType();
        setOnClickListners();
    }

    /**
     * Looks up every option view and, in Gar_Video mode, relabels them: the video option becomes a
     * gallery option, the gallery option becomes a file option, the file option becomes a YouTube
     * link option, and the link option is shown. setOnClickListners applies the same mode test, so
     * the labels and handlers stay in step.
     */
    private void initViews() {
        this.mCancelTextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        this.mGalleryTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        this.mTakeVideoTextView = (TextView) findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        this.mTakePhotoTextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        this.mRootRelativelayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);
        this.mgetAudioTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_getaudio);
        this.dialog_attachment_Link = (TextView) findViewById(R.id.dialog_attachment_Link);
        this.mdialogattachmentfileTextView = (TextView) findViewById(R.id.dialog_attachment_file_TextView);
        // The comparison is on the exact string "1"; any other value, including "0", gives the
        // standard layout with the link option hidden.
        if (DataStorage.getInstance().getGar_Video().equals("1")) {
            this.dialog_attachment_Link.setVisibility(View.VISIBLE);
            this.mTakeVideoTextView.setText("Go to Gallery");
            this.mGalleryTextView.setText("Go to File");
            this.mdialogattachmentfileTextView.setText("YouTube");
        } else {
            this.dialog_attachment_Link.setVisibility(View.GONE);
        }
    }

    /**
     * The two flags record whether each permission has been
     * requested before, which the permission checks use to detect a permanent denial.
     */
    private void initSharedPreference() {
        // One private preference file holds both permission flags; the editor is kept in a field
        // so the permission methods can commit a flag right after issuing a request.
        this.mSharedPreference = getSharedPreferences("management_app", MODE_PRIVATE);
        this.mSharedPreferenceEditor = this.mSharedPreference.edit();
        this.mIsNeverShowAgainClickedOnCamera = this.mSharedPreference.getBoolean("cameraPermission", false);
        this.mIsNeverShowAgainClickedOnStorage = this.mSharedPreference.getBoolean("storagePermission", false);
    }

    /**
     * Reads the media type filter and the selection mode from the starting intent's extras.
     */
    private void initMediaType() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.mMediaType = extras.getString("messagetype");
            this.mMultipleSelection = extras.getBoolean("multipleSelection");
            return;
        }
        // With no extras only the video option is hidden; mMediaType is left null and
        // mMultipleSelection keeps its default false.
        this.mTakeVideoTextView.setVisibility(View.GONE);
    }

    /**
     * Wires every option. In Gar_Video mode the relabeled gallery, file and YouTube options get
     * their own handlers; otherwise gallery, video and document handlers filter by mMediaType. The
     * audio and link handlers are set in both modes.
     */
    private void setOnClickListners() {
        this.mCancelTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The caller receives no path.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        this.mTakePhotoTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mMediaType.contains("*/*")) {
                    takePicture();
                } else if (mMediaType.contains("image")) {
                    takePicture();
                } else {
                    Utils.showAlertDialog(AttachmentOptionActivity.this, "Multiple Media Attachment!", "Please upload same file type...");
                }
            }
        });
        // Gar_Video handlers: these three options ignore mMediaType and only check permissions
        // before acting.
        if (DataStorage.getInstance().getGar_Video().equals("1")) {
            this.mTakeVideoTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // The storage-only check with code 6 is enough for the picker; a grant
                    // reported later resumes through onRequestPermissionsResult, which also tests
                    // the Gar_Video mode.
                    if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                        gotoGalleryvalue();
                    }
                }
            });
            // Asks for a YouTube link and returns it as a Path of file type 7 with Mr set to "Y".
            // The text is only trimmed, so an empty entry still returns a Path with an empty URL.
            this.mdialogattachmentfileTextView.setOnClickListener(new OnClickListener() {
                @SuppressLint({"ResourceAsColor"})
                public void onClick(View view) {
                    AlertDialog.Builder builder;
                    // On API 21 and later the dialog uses the app's alert theme; older versions
                    // fall back to the default theme.
                    if (Build.VERSION.SDK_INT >= 21) {
                        builder = new AlertDialog.Builder(AttachmentOptionActivity.this, R.style.AppTheme_Dialog_Alert_Markentry);
                    } else {
                        builder = new AlertDialog.Builder(AttachmentOptionActivity.this);
                    }
                    final EditText input = new EditText(AttachmentOptionActivity.this);
                    builder.setTitle("Enter the Youtube Link");
                    builder.setView(input);
                    input.setTextColor(Color.BLACK);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String m_Text = input.getText().toString().trim();
                            Path path = new Path();
                            path.setFileType(7);
                            path.setmOriginalUrl(m_Text);
                            path.setMr("Y");
                            goToPreviousActivity(path);
                            // finish follows setResult so the caller receives this Path rather
                            // than the canceled default.
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
            // The file option in this mode requires write, read and camera permission through
            // isCameraPermissionGranted, with the document code 12, before opening the document
            // chooser.
            this.mGalleryTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (AttachmentOptionActivity.this.isCameraPermissionGranted(DOCUMENT_PERMISSION_REQUEST)) {

                        onBrowse(view);
                    }
                }
            });
        } else {
            this.mGalleryTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                        if (AttachmentOptionActivity.this.mMediaType.contains("*/*")) {
                            AttachmentOptionActivity.this.gotoGallery();
                        } else if (AttachmentOptionActivity.this.mMediaType.contains("image")) {
                            AttachmentOptionActivity.this.gotoGallery();
                        } else {
                            Utils.showAlertDialog(AttachmentOptionActivity.this, "Multiple Media Attachment!", "Please upload same file type...");
                        }
                    }
                }
            });
            this.mTakeVideoTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (isCameraPermissionGranted(AttachmentOptionActivity.VIDEO_PERMISSION_REQUEST)) {
                        if (mMediaType.contains("*/*")) {
                            takeVideo();
                        } else if (mMediaType.contains("image")) {
                            takeVideo();
                        } else {
                            Utils.showAlertDialog(AttachmentOptionActivity.this, "Multiple Media Attachment!", "Please upload same file type...");
                        }
                    }
                }
            });

            this.mdialogattachmentfileTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (isCameraPermissionGranted(DOCUMENT_PERMISSION_REQUEST)) {
                        if (AttachmentOptionActivity.this.mMediaType.contains("*/*")) {
                            AttachmentOptionActivity.this.onBrowse(view);
                        } else if (AttachmentOptionActivity.this.mMediaType.contains("pdf")) {
                            AttachmentOptionActivity.this.onBrowse(view);
                        } else {
                            Utils.showAlertDialog(AttachmentOptionActivity.this, "Multiple Media Attachment!", "Please upload same file type...");
                        }
                    }
                }
            });

        }
        this.mgetAudioTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (isCameraPermissionGranted(AttachmentOptionActivity.AUDIO_PERMISSION_REQUEST)) {
                    if (mMediaType.contains("*/*")) {
                        gotoaudioGallery();
                    } else if (mMediaType.contains("audio")) {
                        Log.e("mMediaTyperajjjjjj", mMediaType);
                        gotoaudioGallery();
                    } else {
                        Utils.showAlertDialog(AttachmentOptionActivity.this, "Multiple Media Attachment!", "Please upload same file type...");
                    }
                }
            }
        });
        // Asks for a generic link and returns it as a Path of file type 6 with Mr set to "L". The
        // handler is wired in both modes, but initViews only makes the option visible in Gar_Video
        // mode.
        this.dialog_attachment_Link.setOnClickListener(new OnClickListener() {
            @SuppressLint({"ResourceAsColor"})
            public void onClick(View view) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(AttachmentOptionActivity.this, R.style.AppTheme_Dialog_Alert_Markentry);
                } else {
                    builder = new AlertDialog.Builder(AttachmentOptionActivity.this);
                }
                final EditText input = new EditText(AttachmentOptionActivity.this);
                builder.setTitle("Enter the Link");
                builder.setView(input);
                input.setTextColor(Color.BLACK);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String m_Text = input.getText().toString().trim();
                        Path path = new Path();
                        path.setFileType(6);
                        path.setmOriginalUrl(m_Text);
                        path.setMr("L");
                        goToPreviousActivity(path);
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }


    /**
     * Configures and builds a PickConfig picker in three columns. Multiple selection allows up to
     * 50 items of any kind the picker offers; single selection allows one item and restricts it to
     * images.
     */
    private void gotoGalleryvalue() {
        new PickConfig.Builder(this).pickMode(this.mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK).spanCount(3).maxPickSize(this.mMultipleSelection ? 50 : 1).isImageOnly(!this.mMultipleSelection).showGif(true).checkImage(false).useCursorLoader(false).toolbarColor(R.color.primary_blue).build();
    }

    /**
     * Opens the system audio picker through a chooser. A placeholder .mp3 file is created first
     * and passed as the "output" extra with a read grant; if the file cannot be made, including
     * when permission is still missing, nothing is launched.
     */
    private void gotoaudioGallery() {
        File file = null;
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        try {
            file = createFileForgetAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            // Stored in mVideoFile, but the AUDIO_REQUEST result branch reads the picked URI from
            // the returned intent instead of this file.
            mVideoFile = file;
            intent.putExtra("output", FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO_REQUEST);
        }
    }

    /**
     * Creates an empty .mp3 temp file in the app's temp folder, returning null when permission is
     * not yet held. On Android 10 and below the folder sits under the external storage root; from
     * Android 11 it sits under the app's external cache directory.
     */
    private File createFileForgetAudio() throws IOException {
        if (isCameraPermissionGranted(AUDIO_PERMISSION_REQUEST)) {

            File tempFolder;
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                tempFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                tempFolder = new File(this.getExternalCacheDir(), File.separator + "management_app");
            }
            // A failed mkdirs is only logged; createTempFile then throws IOException, which
            // gotoaudioGallery catches so no picker is launched.
            if (!tempFolder.exists() && !tempFolder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            File tempFolderTemp = new File(tempFolder, File.separator + "management_app_temp");
            if (!tempFolderTemp.exists() && !tempFolderTemp.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            // createTempFile inserts random characters between prefix and suffix, giving names
            // such as "MP3_" plus a yyyyMMdd_HHmmss timestamp, some digits and ".mp3", so repeat
            // picks in the same second do not collide.
            return File.createTempFile("MP3_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()), ".mp3", tempFolderTemp);
        }
        return null;
    }

    /**
     * Starts the system document chooser for Word, PowerPoint, Excel and PDF files, allowing
     * several selections; the result arrives in onActivityResult under
     * DOCUMENT_PERMISSION_REQUEST.
     */
    public void onBrowse(View view) {

        mDocfile = null;
        String[] mimeTypes =
                {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", MIME_TYPE_PDF};

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // With multiple selection allowed the result may carry ClipData instead of a single URI,
        // which is why the document result branch handles both forms.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("file/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimeTypesStr = "";
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypesStr += mimeTypes[i] + "|";
            }
            intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 6));
        }
        startActivityForResult(Intent.createChooser(intent,"ChooseFile"), DOCUMENT_PERMISSION_REQUEST);
    }


    /**
     * Creates an empty .ppt temp file in the same two-level temp folder layout as the capture
     * helpers, with a "ppt_" timestamp prefix; it performs no permission check itself.
     */
    private File createFileForgetdocument() throws IOException {

        File tempFolder;
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            tempFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            tempFolder = new File(this.getExternalCacheDir(), File.separator + "management_app");
        }

        if (!tempFolder.exists() &&
                !tempFolder.mkdirs())
            Log.e(getClass().getName(), "File Creation Failed");
        File tempFolderTemp =
                new File(tempFolder, File.separator + "management_app_temp");
        if (!tempFolderTemp.exists() &&
                !tempFolderTemp.mkdirs())
            Log.e(getClass().getName(), "File Creation Failed");
        return File.
                createTempFile("ppt_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                        .format(new Date()), ".ppt", tempFolderTemp);
    }

    private void accessFile() {

    }


    /**
     * Returns true only when write storage permission is held, or on versions below M where
     * runtime grants do not apply. Otherwise it returns false, so the caller stops and any
     * continuation happens in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // No rationale plus a flag saying the permission was asked before means "never ask
                // again" was chosen, so a snackbar points to app settings instead of a request the
                // system would reject. On the very first ask the flag is still false, so the
                // request is made.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && mIsNeverShowAgainClickedOnStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                    // Committed right away so the flag survives the activity being finished while
                    // the permission dialog is open.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverShowAgainClickedOnStorage = true;
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * Requires write storage, camera and read storage together. For each one missing, it either
     * shows the settings snackbar for a permanent denial or adds it to a single batched request,
     * then returns false so the caller waits for the user.
     */
    public boolean isCameraPermissionGranted(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                List<String> permissionsRequired = new ArrayList<>();
                // Worked case on first use: nothing granted and both flags false, so write, camera
                // and read are all added and both flags become true.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }

                if (checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                            mIsNeverShowAgainClickedOnCamera) {
                        showSnackBar(getString(R.string.camera));
                    } else {
                        permissionsRequired.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The write branch above may have just set the storage flag in this same call;
                    // without the contains test, a first-time read request with no rationale yet
                    // would be mistaken for a permanent denial.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            mIsNeverShowAgainClickedOnStorage && !permissionsRequired.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionsRequired.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        // Only the in-memory flag changes here; the stored preference is written
                        // by the write branch, which shares it.
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                // A request is sent only if something can still be asked; the method returns false
                // either way, so callers never proceed in the same tap.
                if (permissionsRequired.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionsRequired.toArray(new String[permissionsRequired.size()]), code);
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Dispatches on request code and turns each result into Path objects, using file type 1 for
     * audio, 2 for video, 3 for images and 5 for documents. Each handled branch sets the result
     * through goToPreviousActivity before finishing; results that are not RESULT_OK match no
     * branch and leave the activity open.
     */
    @SuppressLint("LongLogTag")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int fileType = 2;
        File file = null;

        Uri uri;
        Path path;
        // Results for request 10607 are split by Gar_Video mode, which
        // has its own branch below.
        if (requestCode == 10607 && resultCode == RESULT_OK && !DataStorage.getInstance().getGar_Video().equals("1")) {
            // Multiple-selection results normally arrive as a Photo list under
            // "extra_parcelable_array_list".
            if (data != null && this.mMultipleSelection) {
                ArrayList<Photo> result = data.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> mediaPathList = new ArrayList();
                // With no list, the branch falls back to a single URI in data.getData(), resolved
                // by obtainPathFromUri. The activity finishes whether or not a Path was returned.
                if (result == null || result.size() <= 0) {
                    if (data.getData() != null) {
                        Path pickedPath = obtainPathFromUri(data.getData());
                        if (pickedPath != null && pickedPath.getmOriginalUrl() != null) {
                            // An https URL is refused with a toast. A local path has every space
                            // removed, for example "/sdcard/My Pic.jpg" becomes
                            // "/sdcard/MyPic.jpg".
                            if (pickedPath.getmOriginalUrl().startsWith("https://")) {
                                Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                            } else {
                                if (pickedPath.getmOriginalUrl().contains(" ")) {
                                    pickedPath.setmOriginalUrl(pickedPath.getmOriginalUrl().replace(" ", ""));
                                    pickedPath.setMr("N");
                                }
                                goToPreviousActivity(pickedPath);
                                finish();
                            }
                        } else {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                    return;
                }
                // Videos are only counted here; every non-video becomes a Path of file type 3.
                // fileType starts at 2 and is only ever set to 3, never back.
                int videoCount = 0;
                // A NullPointerException from an entry, such as a Photo with missing data, is
                // logged and that entry is left out while the loop continues.
                for (int i = 0; i < result.size(); i++) {
                    String originalUrl = result.get(i).getPath();
                    try {
                        if (result.get(i).isVideo()) {
                            videoCount++;
                        } else {
                            Path mediaPath = new Path();
                            mediaPath.setmOriginalUrl(originalUrl);
                            mediaPath.setMr("N");
                            if (!result.get(i).isVideo()) {
                                fileType = 3;
                            }
                            mediaPath.setFileType(fileType);
                            mediaPathList.add(mediaPath);
                        }
                    } catch (NullPointerException e) {
                        Log.d(getClass().getName(), e.getMessage());
                    }
                }
                if (videoCount != 0) {
                    // Only videos were picked, so fileType is still 2. Only the first video is
                    // returned, and a toast is shown when more were chosen.
                    if (videoCount == result.size()) {
                        //When videos selected
                        path = new Path();
                        path.setmOriginalUrl(result.get(0).getPath());
                        path.setMr("N");
                        if (!result.get(0).isVideo()) {
                            fileType = 3;
                        }
                        path.setFileType(fileType);
                        goToPreviousActivity(path);
                        if (result.size() > 1) {
                            Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                        }
                        finish();
                        // Else the list below (no videos in it) replaces this result.
                        return;
                    } else {
                        // Mixed picks return only the images gathered in mediaPathList, and the
                        // toast explains that videos cannot be attached together with images.
                        goToPreviousActivity(mediaPathList);
                        finish();
                        Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                    }
                } else {
                    //When only images selected
                    goToPreviousActivity(mediaPathList);
                    finish();
                }
                goToPreviousActivity(mediaPathList);
                finish();

            } else if (!this.mMultipleSelection) {
                // Single selection reads one Photo from "extra_parcelable_single_item"; a video
                // keeps fileType 2 and anything else becomes 3. When no Photo is present, no
                // result is set and the activity is not finished.
                Photo photo;
                if (data != null) {
                    photo = (Photo) data.getParcelableExtra("extra_parcelable_single_item");
                } else {
                    photo = null;
                }
                if (photo != null) {
                    path = new Path();
                    if (!photo.isVideo()) {
                        fileType = 3;
                    }
                    path.setFileType(fileType);
                    path.setmOriginalUrl(photo.getPath());
                    path.setMr("N");
                    goToPreviousActivity(path);
                    finish();
                }
            }
        } else if (requestCode == 10607 && resultCode == RESULT_OK && DataStorage.getInstance().getGar_Video().equals("1")) {
            // The list and single-item extras are merged so both selection modes go through one
            // loop. Each entry is classified by substring of its path, not by Photo.isVideo().
            ArrayList<Photo> garVideoResult;
            garVideoResult = data.getParcelableArrayListExtra("extra_parcelable_array_list");
            if (garVideoResult == null) {
                garVideoResult = new ArrayList<>();
                Photo single = (Photo) data.getParcelableExtra("extra_parcelable_single_item");
                if (single != null) {
                    garVideoResult.add(single);
                }
            }
            ArrayList<Path> mediaPathList = new ArrayList();
            int videoCount = 0;
            for (int i = 0; i < garVideoResult.size(); i++) {
                Path mediaPath = new Path();
                // Only the first ".mp4" entry is kept, as type 2. For example, paths "a.mp4",
                // "b.jpg", "c.mp4" and "d.gif" give a video for a and an image for b, then the
                // multiple-video toast for c and the not-valid toast for d.
                if (garVideoResult.get(i).getPath().contains(".mp4")) {
                    if (videoCount == 0) {
                        mediaPath.setFileType(2);
                        mediaPath.setmOriginalUrl(garVideoResult.get(i).getPath());
                        mediaPath.setMr("N");
                        mediaPathList.add(mediaPath);
                        videoCount++;
                    } else {
                        garVideoResult.remove(garVideoResult.get(i).getPath());
                        Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_SHORT).show();
                    }
                } else if (garVideoResult.get(i).getPath().contains(".png") ||
                        garVideoResult.get(i).getPath().contains(".jpg")) {
                    mediaPath.setFileType(3);
                    mediaPath.setmOriginalUrl(garVideoResult.get(i).getPath());
                    mediaPath.setMr("N");
                    mediaPathList.add(mediaPath);
                } else {
                    Toast.makeText(this, R.string.file_not_valid, Toast.LENGTH_SHORT).show();
                }

            }
            // The list is returned even if the loop rejected every entry, so the caller can
            // receive an empty list with RESULT_OK.
            goToPreviousActivity(mediaPathList);
            finish();

        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // mImageFile is the file created before the capture started, possibly restored after
            // recreation; the returned intent is not read because the camera writes to the
            // supplied output URI.
            if (this.mImageFile != null) {
                path = new Path();
                path.setFileType(3);
                path.setmOriginalUrl(this.mImageFile.getAbsolutePath());
                path.setMr("N");
                goToPreviousActivity(path);
            }
            finish();
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            if (this.mVideoFile != null) {
                path = new Path();
                path.setFileType(2);
                path.setmOriginalUrl(this.mVideoFile.getAbsolutePath());
                path.setMr("N");
                goToPreviousActivity(path);
            }
            // finish runs even when mVideoFile is null, in which case the caller gets the canceled
            // default result.
            finish();
        } else if (requestCode == AUDIO_REQUEST && resultCode == RESULT_OK) {
            uri = data.getData();
            boolean isSixtySecondsOver = false;
            try {
                String audio = uri.toString();
                file = new File(audio);
                Path audioAttachment = new Path();
                audioAttachment.setFileType(1);
                file.getAbsolutePath();
                // The path comes from the media store "_data" column via getAudioPath, not from
                // the URI text; the File built from the URI string above is not used for the
                // result.
                String audioPath = getAudioPath(uri);
                audioAttachment.setmOriginalUrl(audioPath);
                audioAttachment.setMr("N");
                long audioFileSize = new File(audioPath).length() / 1024 / 1024;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(audioPath);
                // Duration is in milliseconds; for example "75000" gives 75 seconds, so SECS60
                // becomes true, while "60000" gives exactly 60 and stays false.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Integer.parseInt(duration);
                long totalSeconds = Long.parseLong(duration) / 1000;
                long hours = totalSeconds / 3600;
                long minutes = (totalSeconds - 3600 * hours) / 60;
                if (totalSeconds > 60) {
                    isSixtySecondsOver = true;
                }
                SECS60 = isSixtySecondsOver;



                goToPreviousActivity(audioAttachment);
                finish();
            } catch (Exception e) {
                Toast.makeText(this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
            }
            uri.getPath();
        } else if (requestCode == DOCUMENT_PERMISSION_REQUEST && resultCode == RESULT_OK) {
            ArrayList<Path> mediapath = new ArrayList();
            if (data != null) {

                // ClipData is present when several documents were picked. Each one is copied into
                // the app's temp folder, and only copies that succeed are returned.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                        Uri clipUri = data.getClipData().getItemAt(i).getUri();
                        String uriString = clipUri.toString();
                        File myFile = new File(uriString);
                        String displayName = null;
                        // For content URIs the display name comes from
                        // OpenableColumns.DISPLAY_NAME; for file URIs it is the last path segment.
                        if (uriString.startsWith("content://")) {
                            Cursor cursor = null;

                            try {
                                cursor = getApplicationContext().getContentResolver().query(clipUri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                cursor.close();
                            }
                        } else if (uriString.startsWith("file://")) {
                            displayName = myFile.getName();
                        }

                        String extrension;
                        String noExtn;
                        // Only the text between the first and second dot is taken as the
                        // extension, for example "notes.xlsx" gives "xlsx"; a name with no dot
                        // gives a null extension, so the copy gets a ".pdf" suffix.
                        String[] fileNameWithoutExtn = displayName.split("\\.");
                        if (fileNameWithoutExtn.length > 1) {
                            noExtn = fileNameWithoutExtn[0];
                            extrension = fileNameWithoutExtn[1];
                            Log.d("Devicename", noExtn + extrension);
                        } else {
                            noExtn = fileNameWithoutExtn[0];
                            extrension = null;
                        }

                        String clickedPathConverted = "";
                        // A null path means the copy could not be made; that document is skipped
                        // with a toast and the rest are still processed.
                        clickedPathConverted = getFilePathFromURI(this, clipUri, extrension);
                        if (clickedPathConverted == null) {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                            continue;
                        }

                        Log.d("ioooo", clickedPathConverted);
                        Path documentPath = new Path();
                        documentPath.setFileType(5);
                        documentPath.setmOriginalUrl(clickedPathConverted);
                        documentPath.setMr("N");
                        mediapath.add(documentPath);

                    }
                    goToPreviousActivity(mediapath);
                } else {
                    // Single-document path: the same name and extension steps, but a failed copy
                    // shows a toast and finishes at once without setting a result.
                    uri = data.getData();
                    String uriString = uri.toString();
                    File myFile = new File(uriString);
                    String displayName = null;
                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;

                        try {
                            cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        displayName = myFile.getName();
                    }

                    String extrension;
                    String noExtn;
                    String[] fileNameWithoutExtn = displayName.split("\\.");
                    if (fileNameWithoutExtn.length > 1) {
                        noExtn = fileNameWithoutExtn[0];
                        extrension = fileNameWithoutExtn[1];
                        Log.d("Devicename", noExtn + extrension);
                    } else {
                        noExtn = fileNameWithoutExtn[0];
                        extrension = null;
                    }

                    String clickedPathConverted = "";
                    clickedPathConverted = getFilePathFromURI(this, uri, extrension);
                    if (clickedPathConverted == null) {
                        Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    Log.d("ioooo", clickedPathConverted);
                    Path documentPath = new Path();
                    documentPath.setFileType(5);
                    documentPath.setmOriginalUrl(clickedPathConverted);
                    documentPath.setMr("N");
                    goToPreviousActivity(documentPath);
                }

            }
            finish();
        }
    }


    /**
     * Runs the CursorLoader query synchronously on the calling thread and returns the "_data"
     * value of the first row. getColumnIndexOrThrow throws when the column is absent, which the
     * audio branch's catch turns into a toast.
     */
    private String getAudioPath(Uri uri) {
        String[] data = {"_data"};
        Cursor cursor = new CursorLoader(getApplicationContext(), uri, data, null, null, null).loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            Log.e("INDEXTAAAAAAAAG",String.valueOf(uri));
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }




    /**
     * Returns the text after the last '/' of the URI's decoded path, or null for a null URI or a
     * path without a slash. For example a path of "/document/Docs/report.pdf" gives "report.pdf".
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Copies the content behind a URI into the app's temp folder and returns the copy's absolute
     * path, or null when the base name is empty or the copy failed. The base name comes from the
     * URI path, while the suffix comes from ext, which the caller takes from the display name.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri, String ext) {

        String fileName = getFileName(contentUri);
        String noExtn;
        // Everything before the first dot becomes the base name; for example "report.pdf" gives
        // "report", and a name with no dot is used whole.
        String[] fileNameWithoutExtn = fileName.split("\\.");
        if (fileNameWithoutExtn.length > 1) {
            noExtn = fileNameWithoutExtn[0];
            Log.d("Devicename", noExtn);
        } else {
            noExtn = fileNameWithoutExtn[0];
        }

        File tempDir;
        // Same folder choice as the capture helpers: external storage root on Android 10 and
        // below, the app's external cache directory from Android 11.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            tempDir = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            tempDir = new File(context.getExternalCacheDir(), File.separator + "management_app");

        }
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File tempFolderTemp =
                new File(tempDir, File.separator + "management_app_temp");
        if (!tempFolderTemp.exists() &&
                !tempFolderTemp.mkdirs())
            Log.e("", "File Creation Failed");

        if (!TextUtils.isEmpty(noExtn)) {

            File file;
            if (ext != null && !ext.equals(null)) {
                // Seven known extensions keep their own suffix; any other value, or a null ext,
                // gives ".pdf".
                if (ext.equals("ppt")) {
                    file = new File(tempFolderTemp + noExtn + ".ppt");
                } else if (ext.equals("docx")) {
                    file = new File(tempFolderTemp + noExtn + ".docx");
                } else if (ext.equals("pdf")) {
                    file = new File(tempFolderTemp + noExtn + ".pdf");
                } else if (ext.equals("doc")) {
                    file = new File(tempFolderTemp + noExtn + ".doc");
                } else if (ext.equals("pptx")) {
                    file = new File(tempFolderTemp + noExtn + ".pptx");
                } else if (ext.equals("xls")) {
                    file = new File(tempFolderTemp + noExtn + ".xls");
                } else if (ext.equals("xlsx")) {
                    file = new File(tempFolderTemp + noExtn + ".xlsx");
                } else {
                    file = new File(tempFolderTemp + noExtn + ".pdf");

                }
            } else {
                file = new File(tempFolderTemp + noExtn + ".pdf");
            }
            // copy deletes the destination on any failure, so the exists check is what turns a
            // failed copy into a null return.
            copy(context, contentUri, file);
            if (!file.exists()) {
                return null;
            }
            return file.getAbsolutePath();
        }

        return null;
    }

    /**
     * When openInputStream gives null, no destination file is created. Every exception is printed
     * and the destination file is removed, so getFilePathFromURI returns null after a failed copy.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copystream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            discardCopy(inputStream, dstFile);
        } catch (Exception e) {
            e.printStackTrace();
            discardCopy(inputStream, dstFile);
        }
    }

    /**
     * Closes the source when it was opened and deletes the partly written destination, so no
     * truncated copy is left behind for getFilePathFromURI to return.
     */
    private static void discardCopy(InputStream inputStream, File dstFile) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("copy", String.valueOf(e));
            }
        }
        dstFile.delete();
    }

    /**
     * Streams input to output in chunks of at most 2048 bytes and returns the total count; a
     * 5000-byte source, for example, can be read as 2048, 2048 and 904. Both buffered wrappers are
     * closed in the finally block, which also closes the streams passed in.
     */
    public static int copystream(InputStream input, OutputStream output) throws Exception, IOException {
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            // Flushing before close pushes the last partial buffer to the output; an exception
            // here still reaches the finally block, which closes both streams.
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), String.valueOf(e));
            }
            try {
                in.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), String.valueOf(e));
            }
        }
        return count;
    }

    /**
     * Sets the result without finishing, so every caller finishes afterwards; a later call
     * replaces the earlier result.
     */
    private void goToPreviousActivity(Path filePath) {
        Intent intent = new Intent();
        intent.putExtra(FILEPATH, filePath);
        setResult(RESULT_OK, intent);
    }

    /**
     * Same key as the single-Path form, carrying a parcelable list instead.
     */
    private void goToPreviousActivity(ArrayList<Path> filePaths) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(FILEPATH, filePaths);
        setResult(RESULT_OK, intent);
    }

    /**
     * Resumes the action whose permission request just completed. Codes 9 and 12 have no branch,
     * so those options need another tap after a grant.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 6 is also used by the Gar_Video gallery option, so a grant here resumes
                // the picker of the current mode.
                if (DataStorage.getInstance().getGar_Video().equals("1")) {
                    gotoGalleryvalue();
                } else {
                    gotoGallery();
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // Only the first grant is inspected, although the camera check may have requested
            // several permissions; takePicture runs isCameraPermissionGranted again, which
            // requests anything still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            }
        } else if (requestCode == VIDEO_PERMISSION_REQUEST && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            takeVideo();
        }
    }

    private void gotoGallery() {
        boolean imageType = true;
        if (this.mMediaType == null || !this.mMediaType.startsWith("image")) {
            imageType = false;
        }
        new PickConfig.Builder(this).pickMode(this.mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK).spanCount(3).maxPickSize(this.mMultipleSelection ? 50 : 1).isImageOnly(!this.mMultipleSelection || imageType).showGif(true).checkImage(false).useCursorLoader(false).toolbarColor(R.color.primary_blue).build();
    }

    /**
     * Creates the output file first; the helper performs the permission check with code 7, so a
     * null file means a request was issued and nothing launches yet.
     */
    private void takeVideo() {
        File file = null;
        Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        try {
            file = createFileForSavingCapturedVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            // Stored before the capture starts so the VIDEO_REQUEST_CODE branch, and saved state
            // after recreation, can find the output file.
            this.mVideoFile = file;
            takeVideoIntent.putExtra("output", FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", file));
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(takeVideoIntent, VIDEO_REQUEST_CODE);
        }
    }

    /**
     * Same pattern as takeVideo, using the permission code 5, so a later grant re-enters here
     * through onRequestPermissionsResult.
     */
    private void takePicture() {
        File photoFile = null;
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            photoFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile != null) {
            this.mImageFile = photoFile;
            // The authority must match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths.
            Uri photoUri = FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", photoFile);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra("output", photoUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Creates an empty .jpg temp file named from a "JPEG_" timestamp prefix, or returns null when
     * permissions are still missing. A failed mkdirs is only logged and surfaces as an IOException
     * from createTempFile.
     */
    private File createFileForSavingCapturedImage() throws IOException {
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File pictureTempFolder;
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                pictureTempFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                pictureTempFolder = new File(this.getExternalCacheDir(), File.separator + "management_app");
            }
            if (!pictureTempFolder.exists() && !pictureTempFolder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }

            File pictureTempFolderTemp = new File(pictureTempFolder, File.separator + "management_app_temp");
            if (!pictureTempFolderTemp.exists() && !pictureTempFolderTemp.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()), ".jpg", pictureTempFolderTemp);
        }
        return null;
    }

    /**
     * Builds the video target path in the same folder layout but does not create the file; only
     * the path is handed to the capture app. Names use the "VIDEO_" prefix and a timestamp to the
     * second.
     */
    private File createFileForSavingCapturedVideo() throws IOException {
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File videoTempFolder;
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                videoTempFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                videoTempFolder = new File(this.getExternalCacheDir(), File.separator + "management_app");
            }
            if (!videoTempFolder.exists() && !videoTempFolder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            File videoTempFolderTemp = new File(videoTempFolder, File.separator + "management_app_temp");
            if (!videoTempFolderTemp.exists() && !videoTempFolderTemp.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            String videoFileName = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
            return new File(videoTempFolderTemp, videoFileName);
        }
        return null;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the alert dialog held by Utils from the same-file-type warnings shown by the
        // click handlers.
        Utils.dismissAlertDialog();
    }

    /**
     * The activity may be recreated while the camera app is in front; saving both paths lets the
     * capture result branches still find their output files.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        File file = this.mImageFile;
        if (file != null) {
            outState.putString(IMAGEFILE, file.getAbsolutePath());
        }
        file = this.mVideoFile;
        if (file != null) {
            outState.putString(VIDEOFILE, file.getAbsolutePath());
        }
    }

    /**
     * A missing key makes getString return null and new File(null) throw NullPointerException,
     * which is caught, so an absent path leaves that field unchanged.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                this.mImageFile = new File(savedInstanceState.getString(IMAGEFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.mVideoFile = new File(savedInstanceState.getString(VIDEOFILE));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns a Path preset to file type 3 whose URL is the media store "_data" value of the first
     * row. When the query yields no row the URL stays null, which the caller reports with a toast.
     */
    public Path obtainPathFromUri(Uri contentUri) {
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        Path path = new Path();
        path.setFileType(3);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return path;
        }
        path.setmOriginalUrl(cursor.getString(cursor.getColumnIndex(proj[0])));
        cursor.close();
        return path;
    }

    /**
     * Shows the permission name followed by the is_denied text, with an Enable action that opens
     * this app's system settings page. On API 23 and later the action text is also colored before
     * showing.
     */
    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar.make(this.mRootRelativelayout, message + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);

        snackbar.setAction(R.string.Enable, new OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", AttachmentOptionActivity.this.getPackageName(), null));
                AttachmentOptionActivity.this.startActivityForResult(intent, 1111);

            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }

        snackbar.show();
    }


}
