package com.pelnetra.interfaces;

import android.view.View;

/**
 * Told when a row's view (e.g. its modify icon) is tapped.
 */
public interface OnItemClickedListener {

    void onItemClicked(int position, View view);
}
