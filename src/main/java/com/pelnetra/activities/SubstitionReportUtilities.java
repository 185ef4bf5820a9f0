package com.pelnetra.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.helpers.TimetableHelper;
import com.pelnetra.utils.Utils;

/**
 * The substitution report mail form of the timetable screen: the school's default addresses, an
 * additional address and notes. Send hands them to TimetableHelper.saveSendSubEmail, which closes
 * the form once the report is sent.
 */
public class SubstitionReportUtilities {
    private static SubstitionReportUtilities mInstance;

    public static SubstitionReportUtilities getInstance() {
        if (mInstance == null) {
            mInstance = new SubstitionReportUtilities();
        }
        return mInstance;
    }

    /**
     * emails is the default address text from loadSubEmail, sent back as "demail". The report is
     * for the activity's school and date, which the helper reads from the activity.
     */
    public void showSubsReportDialog(final TimetableActivity activity, String schoolId, final String emails) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_subs_report, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        TextView demailTV = (TextView) view.findViewById(R.id.subs_report_demail);
        final EditText aemailET = (EditText) view.findViewById(R.id.subs_report_aemail);
        final EditText notesET = (EditText) view.findViewById(R.id.subs_report_notes);
        demailTV.setText(emails);

        view.findViewById(R.id.subs_report_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.subs_report_send).setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(activity)) {
                new TimetableHelper(activity).saveSendSubEmail(dialog, emails,
                        aemailET.getText().toString(), notesET.getText().toString());
            } else {
                Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
            }
        });
        dialog.show();
    }
}
