/*
 * Uses AttachmentAdapterDiary's thumbnail list for the assignment composer. The activity is kept
 * with its concrete type so the base adapter's UI refresh reaches ComposeActivityAssign.
 */
package com.pelnetra.adapter;

import com.pelnetra.activities.ComposeActivityAssign;
import com.pelnetra.model.Path;

import java.util.ArrayList;

/**
 * The assignment composer's attachment thumbnails: AttachmentAdapterDiary, reporting removals to
 * ComposeActivityAssign.
 */
public class AttachmentAdapterAssign extends AttachmentAdapterDiary {

    private final ComposeActivityAssign mActivity;

    public AttachmentAdapterAssign(ComposeActivityAssign context, ArrayList<Path> thumbnailPathArrayList, String mediaType) {
        super(context, thumbnailPathArrayList, mediaType);
        this.mActivity = context;
    }

    /**
     * Whenever the base adapter calls this hook, the composing activity redraws its own views.
     */
    @Override
    protected void setUiViews() {
        mActivity.setUiViews();
    }
}
