package com.pelnetra.interfaces;

import com.pelnetra.adapter.AutoplayAdapter;

import java.io.File;

/**
 * Asked by AutoplayAdapter to play a downloaded audio file in a row.
 */
public interface PlayFileListenerAuto {

    void playFile(File file, AutoplayAdapter.ViewHolder viewHolder, int position);
}
