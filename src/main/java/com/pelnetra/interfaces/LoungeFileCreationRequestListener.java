package com.pelnetra.interfaces;

import com.pelnetra.adapter.NewLoungeContentAdapter;
import com.pelnetra.helpers.DownLoadManager;

/**
 * Asked by NewLoungeContentAdapter to fetch or play the file of a post.
 */
public interface LoungeFileCreationRequestListener {

    void onFileCreationRequestHandled(String fileName, NewLoungeContentAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean shouldCreateFile);
}
