package com.pelnetra.interfaces;

import com.pelnetra.adapter.AutoplayAdapter;
import com.pelnetra.helpers.DownLoadManager;

/**
 * Asked by AutoplayAdapter to fetch or play the audio file of a row.
 */
public interface FileCreationRequest {

    void onFileCreationRequestHandled(String fileName, AutoplayAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean shouldCreateFile);
}
