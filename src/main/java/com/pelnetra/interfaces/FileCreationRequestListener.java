package com.pelnetra.interfaces;

import com.pelnetra.adapter.NoticeboardAdapter;
import com.pelnetra.helpers.DownLoadManager;

/**
 * Asked by NoticeboardAdapter to fetch or play the file of a notice.
 */
public interface FileCreationRequestListener {

    void onFileCreationRequestHandled(String fileName, NoticeboardAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean shouldCreateFile);
}
