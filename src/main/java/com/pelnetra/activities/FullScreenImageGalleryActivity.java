/*
 * Shows one image full screen, either a device copy found by Utils.isSavedInDrive or one fetched
 * from base_url plus url through Picasso, with PhotoView zoom, a toolbar that slides away on tap
 * or zoom, swipe-up to close and an optional download. onCreate's order matters: views, then
 * preferences, which the permission check reached through setUpViews uses, then the intent data
 * read by setUpViews and setUpDownloadBtn. Each load lands in the shared target, which keeps the
 * scaled bitmap in mBitmap for saveFile. mIsViewOnly, set at each permission check, tells
 * onRequestPermissionsResult and onResume whether to resume displaying or saving.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.events.ToggleTextOverlayEvent;
import com.pelnetra.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageGalleryActivity extends AppCompatActivity
        implements PhotoViewAttacher.OnViewTapListener, PhotoViewAttacher.OnMatrixChangedListener,
        PhotoViewAttacher.OnSingleFlingListener {
    /**
     * Request code passed to the permission request and matched in onRequestPermissionsResult;
     * showPermissionDeialDialog re-requests with the same code.
     */
    private static final int STORAGE_REQUEST = 1;
    /**
     * Intent extra keys read in getData. URL and BASE_URL are concatenated into one address, so
     * setUpViews loads nothing unless both are present.
     */
    public final static String URL = "url";
    public final static String BASE_URL = "base_url";
    public final static String HIDE_DOWNLOAD_BUTTON = "hide_download_button";
    public final static String DISABLE_SWIPEUP_CLOSE = "disable_swipe_up_close";
    /**
     * onFling compares these with the vertical travel in pixels and the vertical fling speed in
     * pixels per second; both must be exceeded to close.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    public static final String SAVE_IN_DEVICE = "save_in_device";
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private String mImageUrl;
    private String mBaseUrl;
    private ImageButton mImageButton;
    private ImageButton mDownLoadImageButton;
    /**
     * Null until the target receives a bitmap, so a download tap before loading finishes does
     * nothing.
     */
    private Bitmap mBitmap;
    /**
     * Set only when Utils.isSavedInDrive finds a saved copy; displayFile loads nothing while it is
     * null.
     */
    private File mFile;
    private RelativeLayout mToolBarRelativeLayout;
    private RelativeLayout mRootRelativeLayout;
    /**
     * Tracks the toolbar for tap and zoom toggling; onEvent keeps its own flag,
     * mIsTextOverlayVisible, for the same toolbar.
     */
    private boolean mIsRootVisible = true;
    /**
     * Written by every isStoragePermissionGranted call: true when the check came from displayFile,
     * false when it came from saveFile. The later permission callbacks use it to decide which
     * action to resume.
     */
    private boolean mIsViewOnly;
    /**
     * Set when the snackbar sends the user to app settings; onResume clears it and re-checks
     * permission once.
     */
    private boolean mIsReturnFromSettings;
    private boolean mIsDownloadHidden;
    private boolean mSaveInDevice;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Persisted under "storagePermission" once a request has been made. Together with a false
     * rationale result, it marks a permission that can only be granted from settings.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private boolean mDisableSwipeUpClose;
    private boolean mIsTextOverlayVisible = true; //by default visible hence true
    /**
     * Lets onMatrixChanged skip its first callback.
     */
    private boolean initToggleOverlayFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_gallery);
        initViews();
        initSharedPreference();
        getData();
        setUpViews();
        setOnClickListener();
        setUpDownloadBtn();
    }

    /**
     * Both flags come from the "management_app" preferences file. The editor is kept so
     * isStoragePermissionGranted can persist the request flag later.
     */
    private void initSharedPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreferences.edit();
        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }


    /**
     * A saved copy always hides the button. Otherwise the button is shown only when neither the
     * save_device preference nor the hide extra is set; in the remaining cases the layout's own
     * visibility stays.
     */
    private void setUpDownloadBtn() {
        File file = Utils.isSavedInDrive(mBaseUrl + mImageUrl);
        if (file != null) {
            mDownLoadImageButton.setVisibility(View.GONE);
        } else {
            if (!mSaveInDevice && !mIsDownloadHidden) {
                mDownLoadImageButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Close finishes at once without the slide animation; download acts only once a bitmap has
     * loaded.
     */
    private void setOnClickListener() {
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDownLoadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBitmap != null) {
                    saveFile();
                }
            }
        });
    }

    /**
     * Without hideOverlayFlag the event flips mIsTextOverlayVisible. Either change then slides the
     * toolbar in or out to match the new value.
     */
    public void onEvent(ToggleTextOverlayEvent event) {
        // a hide request leaves an already hidden overlay unchanged
        if (event.hideOverlayFlag && mIsTextOverlayVisible) {
            mIsTextOverlayVisible = false;
        } else if (event.hideOverlayFlag) {
            return; //do nothing
        } else {
            mIsTextOverlayVisible = !mIsTextOverlayVisible; //toggle the visibility. i.e false or true
        }
        if (mIsTextOverlayVisible) {
            slideInTop();
        } else {
            slideOutTop();
       }
   }


   private void slideInTop() {
       //a helper method to perform a slide-in-top animation and show the toolbar.
       Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
       mToolBarRelativeLayout.startAnimation(animation);
       animation.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationEnd(Animation animation) {
               // VISIBLE is set only once the slide finishes; the animation itself draws the
               // toolbar while it runs.
               mToolBarRelativeLayout.setVisibility(View.VISIBLE);
           }
           @Override
           public void onAnimationRepeat(Animation animation) {

           }
           @Override
           public void onAnimationStart(Animation animation) {

           }
       });
   }


   private void slideOutTop() {
        //a helper method to perform a slide-out-top animation and hide the toolbar.
       Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
       mToolBarRelativeLayout.startAnimation(animation);
       animation.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationEnd(Animation animation) {
               // GONE is set after the slide-out ends, so the toolbar stays drawn for the whole
               // animation and then gives up its layout space.
               mToolBarRelativeLayout.setVisibility(View.GONE);
           }
           @Override
           public void onAnimationRepeat(Animation animation) {
           }
           @Override
           public void onAnimationStart(Animation animation) {
           }
       });
   }

    /**
     * Writes mBitmap, not the downloaded bytes, to a file named after the last path segment of
     * base_url plus url. For ".../img/photo.png" the last dot lies past the last slash, giving
     * name "photo" and extension ".png". For ".../img/photo" that test fails, the position becomes
     * the length and the extension is empty.
     */
    private void saveFile() {
        String fileUrl = mBaseUrl + mImageUrl;
        // Passing false marks this as a save, so a later grant calls saveFile again.
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            File file;
            // API 29 and lower write to a management_app folder at the external storage root;
            // newer versions use the app's external cache directory.
            if (Build.VERSION.SDK_INT <= 29) {
                System.out.println("Android 10 and below");
                file = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                file = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!file.exists()) {
                // If the folder cannot be created, the save stops silently and the button keeps
                // its current visibility.
                if (!file.mkdirs()) {
                    return;
                }
            }
            if (!fileUrl.equals("")) {
                int extensionPosition = fileUrl.lastIndexOf(".");
                if (extensionPosition <= fileUrl.lastIndexOf("/")) {
                    extensionPosition = fileUrl.length();
                }
                String pic_name = fileUrl;
                pic_name = pic_name.substring(0, extensionPosition);

                // After the extension is trimmed, the text after the last slash becomes the name;
                // a URL with no slash keeps the whole trimmed string.
                if (pic_name.contains("/")) {
                    int mLastSlashPosition = pic_name.lastIndexOf("/");
                    if (mLastSlashPosition >= 0) {
                        pic_name = pic_name.substring(mLastSlashPosition + 1);
                    }
                }

                String extension = fileUrl.substring(extensionPosition);
                File croppedImageFile = new File(file.getAbsolutePath() + "/" + pic_name + extension);
                /// If the picture has already been saved, don't save it again.
                if (croppedImageFile.exists()) {
                    return;
                }
                FileOutputStream out;
                try {
                    boolean fileCreated;
                    /// Create the new file in the storage directory
                    fileCreated = croppedImageFile.createNewFile();
                    if (fileCreated) {
                        /// Compressed Data is written here
                        out = new FileOutputStream(croppedImageFile);
                        String ext = Utils.getExtensionFromString(croppedImageFile.getAbsolutePath());
                        // The compression format follows the target file's extension. For any
                        // other extension, or a null one, no bitmap data is written and the
                        // created file stays empty, while the steps below still run.
                        if (ext != null) {
                            if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
                                /// Compress and save as JPEG
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } else if (ext.equalsIgnoreCase("png")) {
                                /// Compress and save as PNG
                                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                        }
                        out.flush();
                        out.close();
                        // The media scanner broadcast lets gallery apps see the new file; API 18
                        // and lower send the media-mounted broadcast with the file URI instead.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(croppedImageFile);
                            mediaScanIntent.setData(contentUri);
                            this.sendBroadcast(mediaScanIntent);
                        } else {
                            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(croppedImageFile)));
                        }
                        // Hidden after a successful write, so the same image is not offered for
                        // download again on this screen.
                        mDownLoadImageButton.setVisibility(View.GONE);
                        Toast.makeText(this, getResources().getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException e) {
                    Log.d("file output stream", "failed ****");
                } catch (IOException e) {
                    Log.d("IOEXCEPTION E", e.getMessage());
                }
            }
        } else {
            // Without permission the button is shown again, so the user can retry after the
            // request or settings flow.
            mDownLoadImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setUpViews() {
        // Both extras must be present. A found copy whose file no longer exists loads nothing and
        // leaves the progress bar as the layout sets it.
        if (mImageUrl != null && mBaseUrl != null) {
            File file = Utils.isSavedInDrive(mBaseUrl + mImageUrl);
            if (file != null) {
                mFile = file;
                if (mFile.exists()) {
                    mProgressBar.setVisibility(View.GONE);
                    displayFile();
                }
            } else {
                /// the tag keeps a reference to the target; any other tag on the image view is replaced
                mImageView.setTag(target);
                // The network load shows the placeholder while pending and reports through target,
                // whose onPrepareLoad shows the progress bar.
                Picasso.with(this).load(mBaseUrl + mImageUrl).placeholder(R.drawable.bg_image_place_holder)
                        .into(target);
            }
        }
    }

    /**
     * Missing boolean extras default to false, so the download button can appear and swipe-up
     * close stays enabled unless the caller sets them.
     */
    private void getData() {
        mImageUrl = getIntent().getStringExtra(URL);
        mBaseUrl = getIntent().getStringExtra(BASE_URL);
        mIsDownloadHidden = getIntent().getBooleanExtra(HIDE_DOWNLOAD_BUTTON, false);
        mDisableSwipeUpClose = getIntent().getBooleanExtra(DISABLE_SWIPEUP_CLOSE, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the user returns from the settings screen opened by the snackbar. The
        // button is hidden first, and each branch then decides again from mIsViewOnly and the
        // fresh permission state.
        if (mIsReturnFromSettings) {
            mIsReturnFromSettings = false;
            mDownLoadImageButton.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mIsViewOnly) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        displayFile();
                        mIsViewOnly = false;
                    } else {
                        // A view-only screen without permission has nothing to show, so it closes.
                        finish();
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveFile();
                    } else {
                        mDownLoadImageButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void initViews() {
        mImageView = findViewById(R.id.act_full_screen_image_gallery_PhotoView);
        mImageButton = findViewById(R.id.act_full_screen_image_gallery_Close_ImageButton);
        mProgressBar = findViewById(R.id.act_full_screen_image_gallery_ProgressBar);
        mDownLoadImageButton = findViewById(R.id.act_full_screen_image_gallery_Download_ImageButton);
        mToolBarRelativeLayout = findViewById(R.id.act_full_screen_image_gallery_ToolBar_RelativeLayout);
        mRootRelativeLayout = findViewById(R.id.act_full_screen_image_gallery_Root_RelativeLayout);
    }

    /**
     * Held in a field so it outlives the load, since Picasso keeps targets by weak reference.
     * onBitmapLoaded scales the bitmap to the view's current size and stores the result in mBitmap
     * for saving.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            bitmap = Utils.scaleBitmapFromBitmap(bitmap, mImageView.getWidth(), mImageView.getHeight());
            mBitmap = bitmap;
            mProgressBar.setVisibility(View.GONE);
            mImageView.setImageBitmap(bitmap);
            // A new attacher is created on every load with minimum scale 1.0, and the activity
            // becomes its tap, matrix and fling listener.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(mImageView);
            photoViewAttacher.setMinimumScale(1.0F);
            photoViewAttacher.setOnViewTapListener(FullScreenImageGalleryActivity.this);
            photoViewAttacher.setOnMatrixChangeListener(FullScreenImageGalleryActivity.this);
            if (!mDisableSwipeUpClose) {
                photoViewAttacher.setOnSingleFlingListener(FullScreenImageGalleryActivity.this);
            } else {
                // With the fling listener cleared when swipe-up close is disabled, onFling is
                // never reached.
                photoViewAttacher.setOnSingleFlingListener(null);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure only the progress bar is hidden; mBitmap stays null, so download taps do
            // nothing.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    };

    private void displayFile() {
        if (mFile != null) {
            // Passing true marks this as a view-only request, so a denial ends in finish rather
            // than a retry button.
            if (isStoragePermissionGranted(STORAGE_REQUEST, true)) {
                /// the tag keeps a reference to the target; any other tag on the image view is replaced
                mImageView.setTag(target);
                Picasso.with(this).load(mFile).placeholder(R.drawable.bg_image_place_holder)
                        .into(target);
            }
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already held or the device runs below API
     * 23. On false, the outcome arrives later in onRequestPermissionsResult or onResume, which
     * resume the action recorded in mIsViewOnly.
     */
    public boolean isStoragePermissionGranted(int storageRequest, boolean isViewOnly) {
        mIsViewOnly = isViewOnly;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // No rationale after an earlier request means the system will no longer show the
                // dialog, so the snackbar offers app settings instead. On a first request the
                // rationale is also false, and the stored flag tells the two cases apart.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            storageRequest);
                    mIsNeverAskAgainClickedForStorage = true;
                    // commit writes synchronously, so the flag is stored before this method
                    // returns.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                }
                return false;
            }
        } else { // permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array matches neither branch and changes nothing.
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!mIsViewOnly) {
                    saveFile();
                } else {
                    displayFile();
                    mIsViewOnly = false;
                }
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A true rationale means the user denied without opting out of further
                    // prompts, so the dialog offers another request; otherwise the screen closes.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //show permission denied dialog
                        showPermissionDeialDialog();
                    } else {
                        finish();
                        mIsViewOnly = false;
                    }
                }
            }
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // The first callback only sets the flag. After that, any zoom or pan while the toolbar is
        // shown hides it, and never shows it again, since the toggle runs only while
        // mIsRootVisible is true.
        if (initToggleOverlayFlag && mIsRootVisible) {
            toggleVisibilityOfToolBar();
        }
        initToggleOverlayFlag = true;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        toggleVisibilityOfToolBar();
    }

    private void toggleVisibilityOfToolBar() {
        if (mIsRootVisible) {
            mIsRootVisible = false;
            slideOutTop();
        } else {
            mIsRootVisible = true;
            slideInTop();
        }
    }

    /**
     * The message joins caps with the is_denied text. The Enable action opens this app's settings
     * page and sets mIsReturnFromSettings so onResume re-checks permission.
     */
    private void showSnackBar(String caps) {
        Snackbar snackbar = Snackbar
                .make(mRootRelativeLayout, caps + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
                mIsReturnFromSettings = true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Any dismissal in view-only mode closes the screen, since the image cannot be
                // shown without permission.
                if (mIsViewOnly) {
                    mIsViewOnly = false;
                    finish();
                }
            }
        });
        snackbar.show();
    }


    /**
     * The negative button dismisses and requests permission again with STORAGE_REQUEST, looping
     * back into onRequestPermissionsResult; the positive button closes the screen.
     */
    private void showPermissionDeialDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Warning)
                .setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_REQUEST);
                        }
                    }
                })
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Screen y grows downward, so a negative diffY is an upward swipe. Example: a start at
            // y 900 and an end at y 700 give diffY -200; with velocityY -1500, both magnitudes
            // exceed 100 and the image slides away. Returning false leaves the event unconsumed.
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY < 0)
                    slideAndCloseImage();
            }
        } catch (Exception exception) {
            // Any exception is printed and the fling is ignored.
            exception.printStackTrace();
        }
        return false;
    }

    private void slideAndCloseImage() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        // The IMAGE_SLIDE_UP_TIME duration overrides the resource value. Fill-after keeps the root
        // off-screen until finish, so it does not snap back.
        animation.setDuration(ViewConstants.IMAGE_SLIDE_UP_TIME);
        mRootRelativeLayout.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish waits for the slide to end so the whole animation is seen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
