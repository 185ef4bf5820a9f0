package com.pelnetra.dialogs;

import com.pelnetra.R;
import com.pelnetra.activities.ComposeActivityContent;

/**
 * The content library composer's countdown: when it runs out it sends the content through
 * ComposeActivityContent.invokeComposeApi ("Send" uploads the new files first, "Not" posts the
 * content alone).
 */
public class CountDownDialogContent extends CountDownDialog {

    private final ComposeActivityContent activity;

    private final String send;

    public CountDownDialogContent(ComposeActivityContent context, String send) {
        super(context, R.layout.dialog_count_down_content);
        this.activity = context;
        this.send = send;
    }

    @Override
    protected void send() {
        activity.invokeComposeApi(send);
    }
}
