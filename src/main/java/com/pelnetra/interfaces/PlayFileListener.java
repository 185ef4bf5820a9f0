package com.pelnetra.interfaces;

import com.pelnetra.adapter.NoticeboardAdapter;

import java.io.File;

/**
 * Asked by NoticeboardAdapter to play a downloaded audio file in a row.
 */
public interface PlayFileListener {

    void playFile(File file, NoticeboardAdapter.ViewHolder viewHolder, int position);
}
