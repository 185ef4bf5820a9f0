package com.pelnetra.dialogs;

import com.pelnetra.R;
import com.pelnetra.activities.ComposeActivityAssign;

/**
 * The assignment composer's countdown: when it runs out it sends the assignment through
 * ComposeActivityAssign.invokeModifyMultipartApi, passing Send on ("Send" uploads every new file,
 * "Not" sends the form alone).
 */
public class CountDownDialogAssign extends CountDownDialog {

    private final ComposeActivityAssign activity;

    private final String Send;

    /**
     * Only the activity and Send decide what happens; the other values are kept as given.
     */
    public CountDownDialogAssign(ComposeActivityAssign context, Boolean setCounter, String mediaType, Boolean isModify, String checkbox_Flag, String Send) {
        super(context, R.layout.dialog_count_down_assign);
        this.activity = context;
        this.Send = Send;
    }

    @Override
    protected void send() {
        activity.invokeModifyMultipartApi(Send);
    }
}
