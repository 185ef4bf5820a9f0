package com.pelnetra.interfaces;

import com.pelnetra.adapter.SpecificNoticeboardAdapter;

import java.io.File;

/**
 * Asked by SpecificNoticeboardAdapter to play a downloaded audio file in a row.
 */
public interface SpecificPlayFileListener {

    void playFile(File file, SpecificNoticeboardAdapter.ViewHolder viewHolder, int position);
}
