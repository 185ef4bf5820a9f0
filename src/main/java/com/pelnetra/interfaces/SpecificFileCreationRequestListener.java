package com.pelnetra.interfaces;

import com.pelnetra.adapter.SpecificNoticeboardAdapter;
import com.pelnetra.helpers.DownLoadManager;

/**
 * Asked by SpecificNoticeboardAdapter to fetch or play the file of a notice.
 */
public interface SpecificFileCreationRequestListener {

    void onFileCreationRequestHandled(String fileName, SpecificNoticeboardAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean shouldCreateFile);
}
