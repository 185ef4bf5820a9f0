/*
 * Downloads a remote file off the main thread into a local folder and then asks the system for an
 * app to view it. doInBackground copies the content at the given address into a file named from
 * the second and third arguments. It records that file only if the copy succeeds. onPostExecute
 * hands a content URI for the downloaded file to a viewer, or falls back to the raw address when
 * no file was recorded. A progress dialog covers the whole run.
 */
package com.pelnetra.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelnetra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

public class OpenPdfTask extends AsyncTask<String, Void, String[]> {

  /**
   * Folder name comes from a string resource and is created under a storage root that depends on
   * the Android version.
   */
  private String directoryLocation = null;
  private Activity activity;
  /**
   * Stays null unless downloadFile completes the whole copy; showIntent uses that null to choose
   * the fallback.
   */
  private File downloadedFile;
  /**
   * Static, so one flag is shared by all instances. It is set to true on every start and can be
   * read by other code through isPdfLoading().
   */
  private static boolean isPdfLoading = true;

  public OpenPdfTask(Activity activity) {
    this.activity = activity;
    directoryLocation = activity.getResources().getString(R.string.root_folder_name);
  }

  @Override
  protected void onPreExecute() {
    setPdfLoading(true);
    Utils.showProgressDialog(activity, false, "Loading...");
    super.onPreExecute();
  }

  @Override
  protected String[] doInBackground(String... strings) {
    // The arguments are returned unchanged so that onPostExecute still has the address at index 0
    // for the fallback.
    downloadFile(strings);
    return strings;
  }

  @Override
  protected void onPostExecute(String[] path) {
    Utils.dismissProgressDialog();
    showIntent(path);
    super.onPostExecute(path);
  }

  private void showIntent(String[] path) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The downloaded copy is handed over; the address only when the download failed.
    if (downloadedFile != null) {
      // The authority string must match a FileProvider declared in the manifest, or getUriForFile
      // throws.
      Uri uri = FileProvider.getUriForFile(activity, "com.pelnetra.utils.GenericFileProvider", downloadedFile);
      intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
      // The receiving viewer needs this grant to read a content URI owned by this app.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      intent.setData(Uri.parse(path[0]));
    }
    List<ResolveInfo> list = activity.getPackageManager()
        .queryIntentActivities(intent, 0);

    // Starting only after finding a handler avoids ActivityNotFoundException and shows a message
    // instead.
    boolean isIntentSafe = list.size() > 0;

    if (isIntentSafe)
      activity.startActivity(intent);
    else
      Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
  }

  private void downloadFile(String[] strings) {
    File folder = null;
    // Up to Android 10 the folder sits at the external storage root; from Android 11 it moves to
    // the app's external cache directory.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      System.out.println("Android 10 and below");
      folder = new File(Environment.getExternalStorageDirectory(), directoryLocation);
    } else {
      System.out.println("Android 11 and above");
      folder = new File(activity.getExternalCacheDir(), directoryLocation);
    }
    try {

      if (!folder.exists()) {
        // mkdir creates only the last level, so the parent directory must already exist.
        folder.mkdir();
      }

      File file = new File(folder, strings[2] + strings[1] + fileExt(strings[0]));

      if (file.exists()) {
        // Any earlier copy is removed first, so each download starts from an empty file.
        file.delete();
      }

      file.createNewFile();

      try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
        System.out.println("Storage path: " + file.getAbsolutePath());
        URL url = new URL(strings[0]);
        URLConnection connection = url.openConnection();
        // Any cast or read failure here is caught below, which leaves downloadedFile unset.
        try (InputStream inputStream = (InputStream) connection.getContent()) {
          byte[] buffer = new byte[8192];
          int bufferLength = 0;
          while ((bufferLength = inputStream.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, bufferLength);
          }
        }
      }
      downloadedFile = file;
    } catch (IOException e) {
      // Errors are swallowed; the only trace of failure is the null downloadedFile.
      String message = e.getMessage();
    } catch (Exception e) {
      String message = e.getMessage();
    }
  }

  private String fileExt(String url) {

    if (url.indexOf("?") > -1) {
      url = url.substring(0, url.indexOf("?"));
    }

    if (url.lastIndexOf(".") == -1) {
      return null;
    } else {
      String ext = url.substring(url.lastIndexOf("."));
      if (ext.indexOf("%") > -1) {
        ext = ext.substring(0, ext.indexOf("%"));
      }
      if (ext.indexOf("/") > -1) {
        ext = ext.substring(0, ext.indexOf("/"));
      }
      return ext.toLowerCase(Locale.ENGLISH);
    }
  }

  public static void setPdfLoading(boolean isPdfLoading) {
    OpenPdfTask.isPdfLoading = isPdfLoading;
  }

  public static boolean isPdfLoading() {
    return isPdfLoading;
  }
}
