package com.pelnetra.interfaces;

import com.pelnetra.adapter.NewLoungeContentAdapter;

import java.io.File;

/**
 * Asked by NewLoungeContentAdapter to play a downloaded audio file in a row.
 */
public interface LoungePlayFileListener {

    void playFile(File file, NewLoungeContentAdapter.ViewHolder viewHolder, int position);
}
