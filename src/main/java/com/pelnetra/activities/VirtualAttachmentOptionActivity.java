/*
 * Shows a sheet of attachment choices (camera photo, gallery picker, document chooser, cancel) and
 * hands the chosen item back to the caller as a Path extra under FILEPATH with RESULT_OK. Each
 * choice first passes a runtime-permission check. When that check has to ask, the matching branch
 * of onRequestPermissionsResult resumes the action once the first permission is granted. Camera,
 * picker and document results all arrive in onActivityResult, which builds Path objects (2 for
 * video, 3 for other media, 5 for documents), sets the result and finishes. Two flags kept in the
 * "management_app" preferences record that a permission was already asked for, so a later silent
 * refusal shows a settings snackbar instead of a dialog.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.model.Path;
import com.pelnetra.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

/**
 * This activity is used to display options available for adding a attachment to the chat i.e Gallery,Take Picture and Documents
 */
public class VirtualAttachmentOptionActivity extends Activity {
    public static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Extra key read in initMediaType; when true, the picker allows up to 50 items and the result
     * may come back as an ArrayList of Path instead of one Path.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    /**
     * Result key used for both forms, a single Path or an ArrayList of Path, so the receiver must
     * know which form to read.
     */
    public static final String FILEPATH = "filePath";
    /**
     * Bundle keys under which onSaveInstanceState keeps the capture file paths so onActivityResult
     * can still find them after the activity is recreated.
     */
    private static final String VIDEOFILE = "videofile";
    private static final String PDFFILE = "";
    private static final String IMAGEFILE = "imagefile";
    /**
     * Permission request codes (5, 6, 7, 8) are kept apart from the activity result codes (0, 3, 4)
     * so the two callbacks never confuse them.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    private static final int DOCS_PERMISSION_REQUEST = 8;
    /**
     * Activity request codes, matched in onActivityResult; the picker uses its own code, 10607.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int VIDEO_REQUEST_CODE = 4;
    private static final int FILE_SELECT_CODE = 0;

    private TextView mCancelTextView;
    private TextView mGalleryTextView;
    private TextView mTakePhotoTextView;
    private TextView mDocsTextView;
    /**
     * Taken from the "messagetype" extra; a value starting with "image" limits the multi-select
     * picker to images.
     */
    private String mMediaType;
    /**
     * The file the camera writes into, assigned just before the camera starts and read when
     * CAMERA_REQUEST_CODE returns.
     */
    private File mImageFile;
    private File mVideoFile;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Set once the storage permission has been asked for. If it is true and
     * shouldShowRequestPermissionRationale returns false, the user is taken to have refused for
     * good, and a snackbar replaces the dialog.
     */
    private boolean mIsNeverShowAgainClickedOnStorage;
    private boolean mIsNeverShowAgainClickedOnCamera;
    private RelativeLayout mRootRelativelayout;
    private boolean mMultipleSelection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_attachment_option);
        // initViews must run before initMediaType, which may hide mDocsTextView, and the listeners
        // are attached last because they use both the views and the preference flags.
        initViews();
        initSharedPreference();
        initMediaType();
        setOnClickListners();
    }

    /**
     * It initializes the views.
     */
    private void initViews() {

        mCancelTextView = findViewById(R.id.dialog_attachment_Cancel_TextView);
        mGalleryTextView = findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        mDocsTextView = findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        mTakePhotoTextView = findViewById(R.id.dialog_attachment_TakePicture_TextView);
        mRootRelativelayout = findViewById(R.id.act_attachment_Root_RelativeLayout);
    }

    /**
     * It initializes the sharepreference.
     */
    private void initSharedPreference() {
        mSharedPreference = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        // The editor is kept so the permission checks can commit the "asked before" flags at once.
        mSharedPreferenceEditor = mSharedPreference.edit();
        // On first run both flags read false, so the first check always shows the system dialog.
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);

    }

    /**
     * It reads the media type and selection mode from the extras; without extras the documents option is hidden.
     */
    private void initMediaType() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mMediaType = extra.getString("messagetype");
            // getBoolean gives false when the extra is absent, so single selection is the default.
            mMultipleSelection = extra.getBoolean(MULTIPLE_SELECTION);
        } else
            mDocsTextView.setVisibility(View.GONE);

    }


    /**
     * It calls the respective methods based on option selected by user
     */
    private void setOnClickListners() {
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns no data Intent, only RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If permissions are missing, the check fires the request and returns false, and
                // takePicture then runs from onRequestPermissionsResult.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST))
                    takePicture();
            }
        });

        mGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST))
                    gotoGallery();
            }
        });

        mDocsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Documents need the same storage permission as the gallery, but they use a
                // separate request code so the callback opens the file chooser rather than the
                // picker.
                if (isStoragePermissionGranted(DOCS_PERMISSION_REQUEST))
                    showFileChooser();
            }
        });
    }

    /**
     * Opens the system document picker for any MIME type. The chosen Uri returns under
     * FILE_SELECT_CODE, where long-term access to it is taken.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The persistable grant flag lets onActivityResult call takePersistableUriPermission on
        // the returned Uri.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Reached when no app on the device can handle the chooser intent; the activity stays
            // open.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * To check whether Storage permission is granted or note
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        // Runtime permissions exist only from API 23; below that, a permission in the manifest is
        // already granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // Denied with no rationale after an earlier request means the system would no
                // longer show the dialog, so the user is sent toward app settings instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    // The flag is committed straight away, so the next denial with no rationale is
                    // recognised even after the activity is recreated.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverShowAgainClickedOnStorage = true;
                }
                // Returns false whether a dialog or a snackbar was shown; the caller's action then
                // runs only from onRequestPermissionsResult.
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * To check whether camera and storage permissions are granted or note
     */
    public boolean isCameraPermissionGranted(int requestCode) {
        // The camera path needs write storage, camera and read storage all granted, because the
        // capture file is created in external storage.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                // Collects only the permissions that can still be asked for, so one dialog covers
                // them all. For example, on first run with nothing granted and both flags false,
                // every test passes and the list holds WRITE, CAMERA and READ.
                List<String> mPermissionNeeded = new ArrayList<String>();
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Each permission follows the same rule as isStoragePermissionGranted: it is
                    // asked for unless it was asked before and no rationale is now offered.
                    if (!(!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage)) {
                        mPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else showSnackBar(getString(R.string.storage));

                }
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!(!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && mIsNeverShowAgainClickedOnCamera))  {
                        mPermissionNeeded.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    } else showSnackBar(getString(R.string.camera));
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // READ storage is also added whenever WRITE is already in the list, so both
                    // storage permissions share one dialog; it reuses the storage flag and commits
                    // nothing of its own.
                    if (!(!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage)
                            || mPermissionNeeded.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mPermissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else showSnackBar(getString(R.string.storage));
                }
                // An empty list means every missing permission was sent to a snackbar, so no
                // dialog is shown.
                if (mPermissionNeeded.size() != 0) {
                    ActivityCompat.requestPermissions(this, mPermissionNeeded.toArray(new String[mPermissionNeeded.size()]), requestCode);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * It handles the response of option selected by user
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10607 is the request code used by the photo picker
        if (requestCode == 10607 && resultCode == Activity.RESULT_OK) {
            // Multi-select returns a list extra; single select is handled in the later branch and
            // reads one item.
            if (intent != null && mMultipleSelection) {
                ArrayList<Photo> mSelectedPhotos = intent.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> pathArrayList = new ArrayList<>();
                if (mSelectedPhotos != null && mSelectedPhotos.size() > 0) {
                    int videoCount = 0;
                    // Videos are only counted and skipped, so a mixed selection returns just the
                    // non-video items. For example, 3 images and 1 video give a list of 3 and
                    // videoCount 1.
                    for (int i = 0; i < mSelectedPhotos.size(); i++) {
                        String mSelectedPhotoPath = mSelectedPhotos.get(i).getPath();
                        try {
                            if (mSelectedPhotos.get(i).isVideo()) {
                                videoCount = videoCount + 1;
                                continue;
                            }
                            Path path = new Path();
                            path.setmOriginalUrl(mSelectedPhotoPath);
                            path.setFileType(mSelectedPhotos.get(i).isVideo() ? 2 : 3);
                            pathArrayList.add(path);
                        } catch (NullPointerException e) {
                            Log.d(getClass().getName(), e.getMessage());
                        }
                    }
                    if (videoCount != 0) {
                        // If every item is a video, only the first is returned. For example,
                        // picking 2 videos returns the first and shows the cannot-attach-multiple
                        // toast.
                        if (videoCount == mSelectedPhotos.size()) {
                            Path path = new Path();
                            path.setmOriginalUrl(mSelectedPhotos.get(0).getPath());
                            path.setFileType(mSelectedPhotos.get(0).isVideo() ? 2 : 3);
                            goToPreviousActivity(path);
                            if (mSelectedPhotos.size() > 1)
                                Toast.makeText(VirtualAttachmentOptionActivity.this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // A mix of videos and images returns the image list and explains with
                            // a toast that videos were left out.
                            goToPreviousActivity(pathArrayList);
                            finish();
                            Toast.makeText(VirtualAttachmentOptionActivity.this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        goToPreviousActivity(pathArrayList);
                        finish();
                    }
                    goToPreviousActivity(pathArrayList);
                    finish();
                } else if (intent.getData() != null) {
                    Path path = obtainPathFromUri(intent.getData());
                    if (path != null) {
                        // Remote https paths and missing paths give a toast instead of a result;
                        // local paths have their spaces removed before being returned.
                        if (path.getmOriginalUrl() != null && !path.getmOriginalUrl().startsWith("https://")) {
                            if (path.getmOriginalUrl().contains(" ")) {
                                path.setmOriginalUrl(path.getmOriginalUrl().replace(" ", ""));
                            }
                            goToPreviousActivity(path);
                            finish();
                        } else {
                            Toast.makeText(VirtualAttachmentOptionActivity.this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(VirtualAttachmentOptionActivity.this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            } else if (!mMultipleSelection) {
                Photo selectedPhoto = null;
                if (intent != null)
                    selectedPhoto = intent.getParcelableExtra("extra_parcelable_single_item");
                // If no item came back, no result is set and the activity stays open.
                if (selectedPhoto != null) {
                    Path path = new Path();
                    path.setFileType(selectedPhoto.isVideo() ? 2 : 3);
                    path.setmOriginalUrl(selectedPhoto.getPath());
                    goToPreviousActivity(path);
                    finish();
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The camera wrote into mImageFile through EXTRA_OUTPUT, so only its absolute path is
            // returned, as type 3. If the field is null, the activity finishes with no result set.
            if (mImageFile != null) {
                Path path = new Path();
                path.setFileType(3);
                path.setmOriginalUrl(mImageFile.getAbsolutePath());
                goToPreviousActivity(path);
            }
            finish();

        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Same as the photo case, but with file type 2.
            if (mVideoFile != null) {
                Path path = new Path();
                path.setFileType(2);
                path.setmOriginalUrl(mVideoFile.getAbsolutePath());
                goToPreviousActivity(path);
            }
            finish();
        } else if (requestCode == FILE_SELECT_CODE) {

            // Only RESULT_OK acts; a cancelled chooser leaves this activity open.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                // Keeps only the read and write bits the provider actually granted, since
                // takePersistableUriPermission accepts only flags that were granted.
                int takeFlag = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                getContentResolver().takePersistableUriPermission(uri, takeFlag);

                try {

                    // Write access may not be persistable for this Uri; in that case the
                    // SecurityException path gives the app's FileProvider authority a read grant
                    // instead.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException ex) {
                    grantUriPermission("com.pelnetra.utils.GenericFileProvider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.d("test_perc", "File no FLAG_GRANT_WRITE_URI_PERMISSION ");
                }

                // Utils.getPath turns the content Uri into a path string, and type 5 marks the
                // result as a document.
                String path = Utils.getPath(this, uri);
                Log.d("test", "File Path: " + path);

                Path mPath = new Path();
                mPath.setFileType(5);
                mPath.setmOriginalUrl(path);

                goToPreviousActivity(mPath);
                finish();

            }

        }
    }


    /**
     * Only sets the result, so the caller must still call finish(). A later setResult call
     * replaces this one.
     */
    private void goToPreviousActivity(Path path) {
        Intent data = new Intent();
        data.putExtra(VirtualAttachmentOptionActivity.FILEPATH, path);
        setResult(RESULT_OK, data);
    }


    /**
     * Same as the single form, but puts the ArrayList of Path under the same FILEPATH key.
     */
    private void goToPreviousActivity(ArrayList<Path> path) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(VirtualAttachmentOptionActivity.FILEPATH, path);
        setResult(RESULT_OK, data);
    }

    /**
     * It gets the result of permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the first permission in the request, is checked. A denial does
        // nothing, and the user can tap the option again.
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoGallery();
            }
        } else if (requestCode == DOCS_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFileChooser();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            }
        }
    }

    /**
     * It opens the photo picker
     */
    private void gotoGallery() {

        // A null media type counts as not an image, so multi-select then allows videos too.
        boolean imageFlag = mMediaType != null && mMediaType.startsWith("image");
        // Multi mode allows up to 50 items, with videos allowed unless mMediaType starts with
        // "image". Single mode allows one image only. The selection comes back to onActivityResult
        // under the picker's own request code.
        new PickConfig.Builder(VirtualAttachmentOptionActivity.this)
                .pickMode(mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .maxPickSize(mMultipleSelection ? 50 : 1)
                .isImageOnly(!mMultipleSelection || imageFlag)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();

    }


    /**
     * It opens the camera to capture an image
     */
    private void takePicture() {
        // If file creation fails, through an IOException or a missing permission, mFile stays null
        // and the camera is not started.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File mFile = null;
        try {
            mFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mFile != null) {
            mImageFile = mFile;
            // The camera receives a content Uri from the FileProvider authority instead of a raw
            // file path, along with a read grant for it.
            i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(VirtualAttachmentOptionActivity.this, "com.pelnetra.utils.GenericFileProvider", mFile));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(i, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * It creates the file to save the captured image
     */
    private File createFileForSavingCapturedImage() throws IOException {
        // Checks the three camera permissions again. If any is missing, this may start a
        // permission request and returns null, so takePicture does nothing.
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File mStorageDirectory = null;
            // Up to API 29 (Q) the folder sits under the external storage root; from API 30 it
            // sits under the app's external cache directory.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                mStorageDirectory = new File(Environment.getExternalStorageDirectory(),
                        File.separator + "management_app");
            }else{
                System.out.println("Android 11 and above");
                mStorageDirectory = new File(getExternalCacheDir(),
                        File.separator + "management_app");
            }

            // A failed mkdirs is only logged; createTempFile then throws an IOException, which
            // takePicture catches.
            if (!mStorageDirectory.exists()) {
                if (!mStorageDirectory.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File mDir = new File(mStorageDirectory, File.separator + "management_app_temp");
            if (!mDir.exists()) {
                if (!mDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }

            }

            // createTempFile puts random digits between the prefix and suffix, so the name is
            // "JPEG_" plus a yyyyMMdd_HHmmss stamp, the digits, and ".jpg", and two captures in
            // the same second still get different files.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            return File.createTempFile("JPEG_" + timeStamp, ".jpg", mDir);
        }
        return null;
    }


    /**
     * It creates the file to save the captured video
     */
    private File createFileForSavingCapturedVideo() throws IOException {
        // Same permission check and folder layout as the image version, but it uses
        // VIDEO_PERMISSION_REQUEST.
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File mStorageDirectory = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                mStorageDirectory = new File(Environment.getExternalStorageDirectory(),
                        File.separator + "management_app");
            }else{
                System.out.println("Android 11 and above");
                mStorageDirectory = new File(getExternalCacheDir(),
                        File.separator + "management_app");
            }

            if (!mStorageDirectory.exists()) {
                if (!mStorageDirectory.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File mDir = new File(mStorageDirectory, File.separator + "management_app_temp");
            if (!mDir.exists()) {
                if (!mDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "VIDEO_" + timeStamp + ".mp4";
            // Unlike the image version, this only builds the File object, named "VIDEO_" plus the
            // timestamp and ".mp4", and does not create it on disk.
            File mFile = new File(mDir, imageFileName);


            return mFile;
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog shown through Utils when this activity is destroyed.
        Utils.dismissAlertDialog();
    }

    /**
     * On configuration change(i.e change in screen orientation),It saves the paths of the captured files
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fields that are set get saved, so a key may be missing on restore.
        if (mImageFile != null) {
            outState.putString(IMAGEFILE, mImageFile.getAbsolutePath());
        }
        if (mVideoFile != null) {
            outState.putString(VIDEOFILE, mVideoFile.getAbsolutePath());
        }

    }

    /**
     * On configuration change(i.e change in screen orientation),It restores the paths of the captured files
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                // getString returns null for a missing key, and new File(null) throws a
                // NullPointerException. The catch absorbs it, and the field keeps its current
                // value.
                mImageFile = new File(savedInstanceState.getString(IMAGEFILE));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mVideoFile = new File(savedInstanceState.getString(VIDEOFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To obtain the original url of media(i.e runtime time device absolute url)
     */
    public Path obtainPathFromUri(Uri uri) {
        // Reads MediaStore's DATA column, a file-system path, for the given Uri; the returned Path
        // is always type 3.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        Path path = new Path();
        path.setFileType(3);
        // With no cursor or no row, the Path keeps a null URL, which onActivityResult turns into a
        // cannot-attach toast.
        if (cursor != null && cursor.moveToFirst()) {
            path.setmOriginalUrl(cursor.getString(cursor.getColumnIndex(projection[0])));
        }
        if (cursor != null)
            cursor.close();
        return path;
    }


    private void showSnackBar(String permissionMsg) {
        // The message is the permission's name followed by the is_denied string; the Enable action
        // opens this app's details page in system settings.
        Snackbar mSnackbar = Snackbar.make(mRootRelativelayout, permissionMsg + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        mSnackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // The return from settings matches no branch in onActivityResult, so the user taps
                // the attachment option again to retry.
                startActivityForResult(intent, 1111);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        mSnackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        mSnackbar.show();
    }

    private void accessFile() {}
}
