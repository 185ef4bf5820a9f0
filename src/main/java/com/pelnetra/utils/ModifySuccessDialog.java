package com.pelnetra.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnetra.R;

/**
 * The success dialog of dialogs.ModifySuccessDialog (closes itself after 4 seconds) that names
 * what was done, e.g. "Deleted successfully".
 */
public class ModifySuccessDialog extends com.pelnetra.dialogs.ModifySuccessDialog {

    private final String mStatus;

    public ModifySuccessDialog(Context context, String status) {
        super(context);
        mStatus = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.modify_dialog_success_TextView)).setText(getContext().getString(R.string.modify_success, mStatus));
    }
}
