/*
 * Holds one shared download setup and passes files to Android's DownloadManager system service. A
 * caller gets the instance, calls one of the init overloads to set the context and URL, then calls
 * startDownload, which queues the request and returns its id.
 */
package com.pelnetra.helpers;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;

public class DownLoadManager {

    private static DownLoadManager mDownLoadManager;
    private String mCompleteUrl;
    private String mbaseUrl;
    private String mUrl;
    private Context mContext;
    private DownloadManager mDownloadManager;

    /**
     * The URL to fetch is url itself, and url also becomes the request title.
     */
    public void init(Context context, String baseUrl , String url)
    {
        this.mbaseUrl = baseUrl;
        this.mUrl = url;
        this.mContext = context;
        mCompleteUrl = url;
    }

    /**
     * Sets only the URL and context; mUrl keeps whatever an earlier three-argument init stored,
     * and that value is used as the title.
     */
    public void init(Context context, String completeUrl) {
        this.mCompleteUrl = completeUrl;
        this.mContext = context;
    }

    public static DownLoadManager getInstance() {
        if (mDownLoadManager == null)
            mDownLoadManager = new DownLoadManager();

        return mDownLoadManager;
    }

    /**
     * Requires a prior init, because mContext and mCompleteUrl come from it. The download appears
     * in the downloads UI with a notification, and the returned id identifies it to
     * DownloadManager.
     */
    public Long startDownload(File file) throws MalformedURLException {
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mCompleteUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(mUrl);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.fromFile(file));
        request.allowScanningByMediaScanner();
        return mDownloadManager.enqueue(request);
    }

    /**
     * Returns null until startDownload has run at least once.
     */
    public DownloadManager getmDownloadManager() {
        return mDownloadManager;
    }
}
