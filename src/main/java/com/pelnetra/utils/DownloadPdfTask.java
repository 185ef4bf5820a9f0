package com.pelnetra.utils;

import android.app.Activity;

/**
 * Downloads a file into the app's folder and opens it: the same task as OpenPdfTask, under the
 * name the callers use. execute(url, name, prefix) as there.
 */
public class DownloadPdfTask extends OpenPdfTask {

    public DownloadPdfTask(Activity activity) {
        super(activity);
    }
}
