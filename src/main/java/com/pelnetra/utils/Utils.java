package com.pelnetra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnetra.app.NeverSkipAppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    private static final String SAVE_FOLDER = "management_app";

    private static final String RATE_PREFERENCES = "rate_app";
    private static final String RATE_LAUNCH_COUNT = "launch_count";
    private static final String RATE_DONT_SHOW = "dont_show";
    private static final int RATE_LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Largest side, in pixels, of an image compressed for upload.
     */
    private static final int COMPRESS_MAX_SIDE = 1024;

    private static ProgressDialog mProgressDialog;

    private static AlertDialog mAlertDialog;

    private static Map<String, Integer> mMessageTypeToCodeMap;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the one progress dialog of the app; a dialog still showing is replaced.
     */
    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * As dismissProgressDialog(), but the window of a finishing or destroyed activity is already
     * gone, so the dialog is only dropped then.
     */
    public static void dismissProgressDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                mProgressDialog = null;
                return;
            }
        }
        dismissProgressDialog();
    }

    public static boolean isProgressDialogShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * Shows a message with an OK button. The dialog is kept so getAlertDialog and
     * dismissAlertDialog can reach it.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    public static void showOkDialogToDismiss(String title, String message, Activity activity) {
        showAlertDialog(activity, title, message);
    }

    public static AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    public static void dismissAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dpToPixels(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Deletes everything in the app's cache directory.
     */
    public static void clearAppCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceRefId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Date as the requests send it, yyyy-MM-dd.
     */
    public static String getDateStringFromLongDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    /**
     * Date as the screens show it, dd-MM-yyyy.
     */
    public static String getDateStringFromLongDateInDDMMYYYYFOormat(long date) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(date));
    }

    /**
     * Time of day in 12-hour form, e.g. "02:30 PM", as the compose screens parse it with
     * "yyyy-MM-dd hh:mm aa".
     */
    public static String getDateString(long date) {
        return new SimpleDateFormat("hh:mm aa").format(new Date(date));
    }

    /**
     * Time of day as the time fields show it, e.g. "02:30 PM".
     */
    public static String getDateStringTimeFOormat(long date) {
        return new SimpleDateFormat("hh:mm a").format(new Date(date));
    }

    /**
     * Time of day as the requests send it, HH:mm:ss.
     */
    public static String getDateStringFromTimeFOormat(long date) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(date));
    }

    /**
     * Milliseconds of a yyyy-MM-dd date at midnight, or 0 when the text is not such a date.
     */
    public static long getLongDateFromDateString(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A yyyy-MM-dd date from the server, shown as dd-MM-yyyy. Text of another shape is returned
     * as is.
     */
    public static String getDateStringFromStringFormat(String date) {
        return formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", date);
    }

    /**
     * Turns a yyyy-MM-dd date into its milliseconds, as text, for formatDateString. Text of
     * another shape is returned as is.
     */
    public static String getDateStringFromLongDateInFormat(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Shows a date given as milliseconds text as dd MMM yyyy, e.g. "05 Mar 2024". Other text is
     * returned as is.
     */
    public static String formatDateString(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy").format(new Date(Long.parseLong(date)));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /**
     * Rewrites a date from one pattern to another. Text that does not match inputFormat is
     * returned as is.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            Date parsed = new SimpleDateFormat(inputFormat).parse(inputDate);
            return new SimpleDateFormat(outputFormat).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate;
        }
    }

    public static long getStartOfDay(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndOfDay(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * An amount with thousands separators and at most two decimals, e.g. 1234567.5 gives
     * "1,234,567.5".
     */
    public static String makePretty(double amount) {
        return new DecimalFormat("#,##0.##").format(amount);
    }

    /**
     * MIME type from the file's extension, e.g. "video/mp4", or null when it is not known.
     */
    public static String getFileType(String path) {
        String extension = getExtensionFromString(path);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Extension of the last path segment without its dot, e.g. "jpg", or null when it has none.
     */
    public static String getExtensionFromString(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1);
    }

    public static boolean isValidFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * The copy of the url's file that the download buttons save in the management_app folder, or
     * null when it is not there.
     */
    public static File isSavedInDrive(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File folder;
        if (Build.VERSION.SDK_INT <= 29) {
            folder = new File(Environment.getExternalStorageDirectory(), SAVE_FOLDER);
        } else {
            folder = new File(NeverSkipAppController.getInstance().getExternalCacheDir(), SAVE_FOLDER);
        }
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        if (file.isFile()) {
            return file;
        }
        return null;
    }

    /**
     * Decodes the image file at no less than the given size, skipping pixels in powers of two so
     * a large image is never loaded whole.
     */
    public static Bitmap scaleBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the image file for upload with its longer side at most COMPRESS_MAX_SIDE pixels.
     */
    public static Bitmap scaleCompressBitmap(String path) {
        Bitmap bitmap = scaleBitmap(path, COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        return scaleBitmapFromBitmap(bitmap, COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE);
    }

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio. A view not laid
     * out yet has no size, and then the bitmap is returned unscaled.
     */
    public static Bitmap scaleBitmapFromBitmap(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static void setBackgroundImage(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setLLBackgroundImage(LinearLayout linearLayout, Drawable drawable) {
        linearLayout.setBackground(drawable);
    }

    /**
     * Counts the visits to the screens that offer the rate prompt.
     */
    public static void initix(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RATE_PREFERENCES, Context.MODE_PRIVATE);
        int launchCount = preferences.getInt(RATE_LAUNCH_COUNT, 0) + 1;
        preferences.edit().putInt(RATE_LAUNCH_COUNT, launchCount).apply();
    }

    /**
     * Once initix has counted enough visits, asks the user to rate the app; "Rate" opens the
     * app's store page. "Later" starts the count again, "No thanks" and "Rate" end the prompts.
     */
    public static void showRateApp(final Context context, Activity activity) {
        final SharedPreferences preferences = context.getSharedPreferences(RATE_PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(RATE_DONT_SHOW, false)
                || preferences.getInt(RATE_LAUNCH_COUNT, 0) < RATE_LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate the app");
        builder.setMessage("If you enjoy using the app, please take a moment to rate it.");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(RATE_DONT_SHOW, true).apply();
                openStorePage(context);
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putInt(RATE_LAUNCH_COUNT, 0).apply();
            }
        });
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(RATE_DONT_SHOW, true).apply();
            }
        });
        builder.show();
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Message category (msg_catg) to the code that picks its icon, 1 to 15.
     */
    public static Map<String, Integer> getMessageTypeToCodeMap() {
        if (mMessageTypeToCodeMap == null) {
            mMessageTypeToCodeMap = new HashMap<String, Integer>();
            mMessageTypeToCodeMap.put("Absent Notification", 1);
            mMessageTypeToCodeMap.put("Late Notification", 2);
            mMessageTypeToCodeMap.put("Birthday Wish", 3);
            mMessageTypeToCodeMap.put("All School", 4);
            mMessageTypeToCodeMap.put("All Student", 5);
            mMessageTypeToCodeMap.put("All Staff", 6);
            mMessageTypeToCodeMap.put("Specific Class", 7);
            mMessageTypeToCodeMap.put("Specific Student", 8);
            mMessageTypeToCodeMap.put("Specific Staff", 9);
            mMessageTypeToCodeMap.put("Specific Group", 10);
            mMessageTypeToCodeMap.put("Transport Notification", 11);
            mMessageTypeToCodeMap.put("Homework", 12);
            mMessageTypeToCodeMap.put("Exam Results", 13);
            mMessageTypeToCodeMap.put("Fee Transactions", 14);
            mMessageTypeToCodeMap.put("Others", 15);
        }
        return mMessageTypeToCodeMap;
    }

    /**
     * A file path for a picked file: a file uri gives its own path, a content uri is copied into
     * the cache directory under its display name. Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File file = new File(context.getCacheDir(), new File(name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            copy(in, file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the stream into the file. Both are closed, also when reading or writing fails.
     */
    public static void copy(InputStream in, File to) throws IOException {
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
