package com.pelnetra.viewholder;

import android.view.View;

/**
 * Row tap callback of the RecyclerView holders: the tapped view, its adapter position, and
 * whether the tap was a long press.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
