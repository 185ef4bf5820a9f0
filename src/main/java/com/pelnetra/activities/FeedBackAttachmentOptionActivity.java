/*
 * Presents a small chooser for attaching a camera photo, a gallery pick or a PDF document, and
 * returns the choice to the calling screen. Each option first runs a runtime-permission check; if
 * the check fails, the check has already requested the permission or shown a snackbar that links
 * to the app settings. Two flags kept in SharedPreferences record whether storage or camera access
 * was ever requested, so a later denial can be told apart from a first one. Results come back
 * through onActivityResult, which wraps the file path in a Path with a numeric type, passes it to
 * setResult under FILEPATH, and then finishes. The camera photo file is created before launch and
 * kept in a field, and that field is saved across recreation so the result can still find it.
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
import android.text.TextUtils;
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

public class FeedBackAttachmentOptionActivity extends Activity {

    /**
     * Key of the result Intent extra; it holds either a single Path or an ArrayList of Path, so
     * callers reading it must handle both shapes.
     */
    public static final String FILEPATH = "filePath";
    /**
     * Boolean extra read in initMediaType; when it is missing, Bundle.getBoolean gives false and
     * the single-pick mode is used.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    /**
     * Size of the chunk array and of both buffered streams in copystream.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * This key and VIDEOFILE are saved-state keys for the absolute paths of the capture files,
     * written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String IMAGEFILE = "imagefile";
    private static final String VIDEOFILE = "videofile";
    private static final String PDFFILE = "";
    public static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Activity request code for the camera capture; onActivityResult matches it to return
     * mImageFile.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int VIDEO_REQUEST_CODE = 4;
    /**
     * Request code passed by showFileChooser; onActivityResult has no branch for it.
     */
    private static final int FILE_SELECT_CODE = 0;
    private TextView mCancelTextView;
    private TextView mGalleryTextView;
    private TextView mTakePhotoTextView;
    private TextView mDocsTextView;
    private RelativeLayout mRootRelativelayout;
    /**
     * Chooses the picker mode in gotoGallery and which branch of the picker result handling reads
     * the returned extras.
     */
    private boolean mMultipleSelection = false;
    /**
     * Stays null when the starting Intent has no extras or no "messagetype" string; gotoGallery
     * tests it for an "image" prefix.
     */
    private String mMediaType;
    /**
     * mImageFile is set by takePicture just before the camera launches and is read when the
     * capture result arrives; mDocfile holds the temp PDF made in onBrowse.
     */
    private File mImageFile, mVideoFile, mDocfile;
    private SharedPreferences mSharedPreference;
    /**
     * One editor is kept for the whole activity and reused for every flag write.
     */
    private SharedPreferences.Editor mSharedPreferenceEditor;

    /**
     * True once storage access has been requested, persisted as "storagePermission". When
     * shouldShowRequestPermissionRationale is false and this is true, the permission is treated as
     * blocked and a snackbar is shown instead of a request.
     */
    private boolean mIsNeverShowAgainClickedOnStorage;
    /**
     * Same rule as the storage flag, for the camera permission, persisted as "cameraPermission".
     */
    private boolean mIsNeverShowAgainClickedOnCamera;
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    /**
     * Used in two ways: as the permission request code for the documents option and as the
     * startActivityForResult code in onBrowse, which onActivityResult matches to copy the picked
     * PDF.
     */
    private static final int DOCUMENT_PERMISSION_REQUEST = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_attachment_option);
        // Views must be bound before initMediaType, which may hide the document option, and before
        // listeners are attached.
        initViews();
        // Preferences are loaded before any click, because every permission check reads the flags
        // and the editor.
        initSharedPreference();
        initMediaType();
        setOnClickListners();
    }

    /**
     * The document option is bound to the view whose id names a video; its listener opens the PDF
     * picker.
     */
    private void initViews() {
        mCancelTextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        mGalleryTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        mDocsTextView = (TextView) findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        mTakePhotoTextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);

    }

    /**
     * Both flags default to false, so on a first run a denied permission is requested rather than
     * reported by snackbar.
     */
    private void initSharedPreference() {
        mSharedPreference = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }

    /**
     * When there are no extras, the document option is hidden, mMediaType stays null and
     * mMultipleSelection keeps false, so only a single item can be picked.
     */
    private void initMediaType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMediaType = bundle.getString("messagetype");
            mMultipleSelection = bundle.getBoolean(MULTIPLE_SELECTION);
        } else {
            mDocsTextView.setVisibility(View.GONE);
        }
    }

    private void setOnClickListners() {
        // Cancel returns RESULT_CANCELED with no data.
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means a request or snackbar has already been issued;
                // onRequestPermissionsResult resumes the action for this code after a grant.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
                    takePicture();
                }
            }
        });

        mGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    gotoGallery();
                }
            }
        });
        mDocsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The documents option reuses the three-permission camera check (write storage,
                // camera, read storage) under the document request code.
                if (isCameraPermissionGranted(DOCUMENT_PERMISSION_REQUEST)) {
                    onBrowse(v);
                }
            }
        });
    }

    /**
     * The PDF picker is launched only after a temp file could be created. If
     * createFileForgetdocument throws, the trace is printed and nothing is launched or shown.
     */
    public void onBrowse(View v) {
        File docfile = null;
        try {
            docfile = createFileForgetdocument();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (docfile != null) {
            mDocfile = docfile;
            Intent chooseFile;
            chooseFile = new Intent();
            // ACTION_GET_CONTENT with type application/pdf limits the offered pickers to PDF
            // content; the result comes back under DOCUMENT_PERMISSION_REQUEST.
            chooseFile.setAction(Intent.ACTION_GET_CONTENT);
            chooseFile.setType(MIME_TYPE_PDF);
            startActivityForResult(chooseFile, DOCUMENT_PERMISSION_REQUEST);
        }
    }

    /**
     * On API 29 (Q) and below, the base folder is the shared external storage root; from API 30 it
     * is the app's external cache directory. A management_app_temp subfolder sits inside that base
     * folder.
     */
    private File createFileForgetdocument() throws IOException {
        File file_directory;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            file_directory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            file_directory = new File(getExternalCacheDir(), File.separator + "management_app");
        }
        // A failed mkdirs is only logged; if the folder is still missing, createTempFile below
        // throws IOException, which onBrowse catches.
        if (!file_directory.exists() && !file_directory.mkdirs()) {
            Log.e(getClass().getName(), "File Creation Failed");
        }
        file_directory = new File(file_directory, File.separator + "management_app_temp");
        if (!file_directory.exists() && !file_directory.mkdirs()) {
            Log.e(getClass().getName(), "File Creation Failed");
        }

        // The prefix is "pdf_" plus a 15-character yyyyMMdd_HHmmss stamp. createTempFile inserts
        // generated characters before ".pdf", so two calls in the same second still get distinct
        // files.
        return File.createTempFile(
                "pdf_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()),  /* prefix */
                ".pdf",         /* suffix */
                file_directory      /* directory */
        );


    }

    /**
     * Opens the system document picker for openable PDFs, asking for a read grant that can be
     * persisted. If no activity can handle the chooser, a toast asks the user to install a file
     * manager.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType(MIME_TYPE_PDF);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when write storage is granted, or always below API 23. Otherwise it
     * returns false after one of two actions: request the permission (when a rationale is due or
     * it was never asked) or show the settings snackbar. For example, a first tap with the flag
     * false sends a request and sets the flag. A later tap after "don't ask again" has no
     * rationale and the flag is true, so the snackbar is shown.
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage) {
                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    // commit writes the flag synchronously, so it is on disk before the system
                    // dialog appears.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverShowAgainClickedOnStorage = true;
                } else {
                    showSnackBar(getString(R.string.storage));
                }

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Returns true only when write storage, camera and read storage are all granted. Otherwise it
     * collects each missing permission that may still be requested and shows a snackbar for each
     * missing one that is blocked. All collected permissions are then asked for in a single system
     * dialog.
     */
    public boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                List<String> permissionList = new ArrayList<>();

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage) {

                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else {
                        showSnackBar(getString(R.string.storage));
                    }
                }

                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || !mIsNeverShowAgainClickedOnCamera) {
                        permissionList.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    } else {
                        showSnackBar(getString(R.string.camera));
                    }
                }

                // Read storage shares the storage flag with write storage, so it is asked for
                // together with write storage when that went into this request.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage
                            || permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        // Only the in-memory flag is set here; the stored storage flag is written
                        // only in the write-storage branch above.
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else {
                        showSnackBar(getString(R.string.storage));
                    }
                }


                // For example, if camera is granted and both storage permissions were never asked,
                // the list is [WRITE, READ] and one dialog covers both. If every missing
                // permission is blocked, the list is empty and only snackbars appear.
                if (permissionList.size() != 0) {
                    String[] permissionArray = new String[permissionList.size()];
                    permissionList.toArray(permissionArray);
                    ActivityCompat.requestPermissions(this, permissionArray, requestCode);
                }

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * Dispatches on the request code: picker, camera, video or document. A result other than
     * RESULT_OK matches no branch and leaves the activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10607 is the request code of the photo picker result
        if (requestCode == 10607 && resultCode == RESULT_OK) {
            if (data != null && mMultipleSelection) {
                ArrayList<Photo> listOfImages = data.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> attachedFiles = new ArrayList<>();
                if (listOfImages != null && listOfImages.size() > 0) {
                    // imageCount counts the video items; images go straight into attachedFiles as
                    // Path entries.
                    int imageCount = 0;
                    for (int i = 0; i < listOfImages.size(); i++) {
                        String filePath = listOfImages.get(i).getPath();
                        try {
                            if (listOfImages.get(i).isVideo()) {
                                imageCount = imageCount + 1;
                            } else
                                //image
                            {
                                Path toBeAttached;
                                toBeAttached = new Path();
                                toBeAttached.setmOriginalUrl(filePath);
                                // In this branch the item is not a video, so the type is always 3.
                                toBeAttached.setFileType(listOfImages.get(i).isVideo() ? 2 : 3);
                                attachedFiles.add(toBeAttached);
                            }
                        } catch (NullPointerException e) {
                            Log.d(getClass().getName(), e.getMessage());
                        }
                    }
                    //if there is a video and more viewImage present, show video
                    if (imageCount != 0) {
                        if (imageCount == listOfImages.size()) {
                            Path toBeAttached;
                            toBeAttached = new Path();
                            toBeAttached.setmOriginalUrl(listOfImages.get(0).getPath());
                            toBeAttached.setFileType(listOfImages.get(0).isVideo() ? 2 : 3);
                            // only one video has been selected
                            goToPreviousActivity(toBeAttached);
                            if (listOfImages.size() > 1) {
                                Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                            }

                            finish();
                        } else {
                            goToPreviousActivity(attachedFiles);
                            finish();
                            Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        goToPreviousActivity(attachedFiles);
                        finish();
                    }

                    goToPreviousActivity(attachedFiles);
                    finish();
                } else if (data.getData() != null) {
                    Path delimitedUri = obtainPathFromUri(data.getData());
                    if (delimitedUri != null && delimitedUri.getmOriginalUrl() != null) {
                        if (!delimitedUri.getmOriginalUrl().startsWith("https://")) {
                            if (delimitedUri.getmOriginalUrl().contains(" ")) {
                                delimitedUri.setmOriginalUrl(delimitedUri.getmOriginalUrl().replace(" ", ""));
                            }
                            goToPreviousActivity(delimitedUri);
                            finish();
                        } else
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();

                    finish();
                }
            } else if (!mMultipleSelection) {
                // In single mode the picked item comes in its own extra; if that extra is absent,
                // no result is set and the activity stays open.
                Photo selectedImage = null;
                if (data != null)
                    selectedImage = data.getParcelableExtra("extra_parcelable_single_item");

                if (selectedImage != null) {
                    Path attachedFile;
                    attachedFile = new Path();
                    attachedFile.setFileType(selectedImage.isVideo() ? 2 : 3);
                    // set path
                    attachedFile.setmOriginalUrl(selectedImage.getPath());
                    goToPreviousActivity(attachedFile);
                    finish();
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The camera wrote into the file passed as EXTRA_OUTPUT, so the path comes from
            // mImageFile, not from data. If the field is null, finish returns the default canceled
            // result.
            if (mImageFile != null) {
                Path attachedFile = new Path();
                attachedFile.setFileType(3);
                attachedFile.setmOriginalUrl(mImageFile.getAbsolutePath());
                goToPreviousActivity(attachedFile);
            }
            finish();
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mVideoFile != null) {
                Path attachedFile = new Path();
                attachedFile.setFileType(2);
                attachedFile.setmOriginalUrl(mVideoFile.getAbsolutePath());
                goToPreviousActivity(attachedFile);
            }
            finish();
        } else if (requestCode == DOCUMENT_PERMISSION_REQUEST && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String uriString = uri.toString();
            File myFile = new File(uriString);
            String path = getFilePathFromURI(FeedBackAttachmentOptionActivity.this, uri);
            Log.d("ioooo", path);
            Path attachedFile = new Path();
            attachedFile.setFileType(5);
            attachedFile.setmOriginalUrl(path);
            goToPreviousActivity(attachedFile);
            finish();
        }
    }

    /**
     * The file name is the last segment of the URI path with ".pdf" appended; for example, a path
     * ending in "/document/1234" gives "1234.pdf" in management_app_temp. The copy replaces any
     * existing file of that name. Returns null when the URI path has no '/' or ends in one.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        //copy file and send new file path
        String fileName = getFileName(contentUri);
        File file_directory;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            file_directory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            file_directory = new File(context.getExternalCacheDir(), File.separator + "management_app");
        }
        // Uses the same API-level folder choice as createFileForgetdocument, but a failed mkdirs
        // here is not logged.
        if (!file_directory.exists())
            file_directory.mkdirs();
        file_directory = new File(file_directory, File.separator + "management_app_temp");
        if (!file_directory.exists() && !file_directory.mkdirs()) {
            Log.e("", "File Creation Failed");
        }
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(file_directory, fileName + ".pdf");
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * If the ContentResolver returns no stream, no file is created. If the output file cannot be
     * opened, the input is closed before the exception is rethrown to the outer catch. All
     * failures are printed, not thrown to the caller.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dstFile);
            } catch (IOException e) {
                inputStream.close();
                throw e;
            }
            copystream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in 2048-byte chunks until end of stream and returns the total byte count; for example,
     * 5000 bytes are read as 2048, 2048 and 904, giving 5000. Closing the buffered wrappers in
     * finally also closes the wrapped streams, and failures on close are only logged.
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
     * Returns the text after the last '/' of the URI path: "/a/b.pdf" gives "b.pdf", a path ending
     * in '/' gives an empty string, and a path without '/' gives null.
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
     * Only sets the result; the caller finishes afterwards. If setResult runs more than once
     * before finish, the last call's Intent is the one delivered.
     */
    private void goToPreviousActivity(Path toBeSubmitted) {
        Intent intent = new Intent();
        intent.putExtra(FILEPATH, toBeSubmitted);
        setResult(RESULT_OK, intent);
    }

    private void goToPreviousActivity(ArrayList<Path> imagesList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(FILEPATH, imagesList);
        setResult(RESULT_OK, intent);

    }

    /**
     * Only grantResults[0] is checked, and only the storage and camera codes resume an action. For
     * the camera request, entry 0 is the first permission that was asked. If write storage was
     * granted but camera denied, takePicture runs, and its file helper re-checks all three
     * permissions, gets false, and launches nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoGallery();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            }
        }
    }

    /**
     * Multiple mode allows up to 50 items and single mode allows 1, in a three-column grid.
     */
    private void gotoGallery() {
        Boolean imageOnly = null;

        if (null != mMediaType) {
            imageOnly = mMediaType.startsWith("image");
        }

        int pickMode = mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK;

        new PickConfig.Builder(FeedBackAttachmentOptionActivity.this)
                .pickMode(pickMode)
                .spanCount(3)
                .maxPickSize(mMultipleSelection ? 50 : 1)
                .isImageOnly(true)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();
    }

    /**
     * The target file is created before launch and kept in mImageFile, so the result branch and
     * onSaveInstanceState can find it. FileProvider.getUriForFile throws IllegalArgumentException
     * if the authority or the folder is not covered by the app's provider configuration.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createFileForSavingCapturedImage();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            mImageFile = photoFile;
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.pelnetra.utils.GenericFileProvider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The read grant is added to the capture intent together with the content URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Checks permissions again and returns null when they are not all granted, so takePicture
     * launches nothing. Otherwise the file is "JPEG_" plus a timestamp, with generated characters
     * and ".jpg", in the same API-dependent temp folder.
     */
    private File createFileForSavingCapturedImage() throws IOException {
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File file_directory;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                file_directory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                file_directory = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!file_directory.exists() && !file_directory.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            file_directory = new File(file_directory, File.separator + "management_app_temp");
            if (!file_directory.exists() && !file_directory.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            return File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    file_directory      /* directory */
            );
        } else { //permission for camera not granted
            return null;
        }
    }

    /**
     * Always uses the shared external storage root, whatever the API level. It returns a path
     * named "VIDEO_" plus a timestamp and ".mp4" without creating the file on disk.
     */
    private File createFileForSavingCapturedVideo() throws IOException {
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File sdDir = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!sdDir.exists() && !sdDir.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            File file_directory = new File(sdDir, File.separator + "management_app_temp");
            if (!file_directory.exists() && !file_directory.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "VIDEO_" + timeStamp + ".mp4";
            return new File(file_directory, imageFileName);
        } else { //permission for camera not granted
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dismissAlertDialog();
    }

    /**
     * Keeps the capture paths so that, if the activity is recreated while the camera is open, the
     * result can still be matched to its file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mImageFile)
            outState.putString(IMAGEFILE, mImageFile.getAbsolutePath());
        if (null != mVideoFile)
            outState.putString(VIDEOFILE, mVideoFile.getAbsolutePath());
    }

    /**
     * A missing key gives getString null, and new File(null) throws NullPointerException. The
     * catch absorbs it and leaves the field unchanged.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (null != savedInstanceState) {
            try {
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
     * The type is fixed at 3 whatever the URI holds. The path stays unset when the query returns
     * no cursor or no rows. The cursor is closed in finally on every path.
     */
    public Path obtainPathFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        Path toBeSubmitted = new Path();
        toBeSubmitted.setFileType(3);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(proj[0]);

                toBeSubmitted.setmOriginalUrl(cursor.getString(column_index));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return toBeSubmitted;
    }



    /**
     * The message is the permission name followed by the denied text. The Enable action opens this
     * app's details screen in system settings so a blocked permission can be granted there. Its
     * request code 1111 matches no branch in onActivityResult.
     */
    private void showSnackBar(String permissionString) {
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, permissionString + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);

        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }
        snackbar.show();
    }

    private void accessFile() {

    }


}
