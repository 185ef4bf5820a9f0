package com.pelnetra.dialogs;

import com.pelnetra.R;
import com.pelnetra.activities.CreateOnlineClassActivity;

/**
 * The online class composer's countdown: when it runs out it posts the class through
 * CreateOnlineClassActivity.invokeCreateOnlineClassApi.
 */
public class CountDownDialogOnlineClass extends CountDownDialog {

    private final CreateOnlineClassActivity activity;

    private final String send;

    /**
     * Only the activity and send decide what happens; the flags are kept as given.
     */
    public CountDownDialogOnlineClass(CreateOnlineClassActivity context, Boolean acceptOrReject, Boolean isModify, String checkbox_Flag, String send) {
        super(context, R.layout.dialog_count_down_online_class);
        this.activity = context;
        this.send = send;
    }

    @Override
    protected void send() {
        activity.invokeCreateOnlineClassApi(send);
    }
}
