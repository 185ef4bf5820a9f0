/*
 * Shows the school's admission figures. It reads the school id from the "school_id" extra, puts
 * the admission header in the custom toolbar title and wires the back arrow. When the network is
 * up, it shows a loading dialog and asks AdmissionActivityHelper for the data; offline, it shows
 * only an alert.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnetra.R;
import com.pelnetra.helpers.AdmissionActivityHelper;
import com.pelnetra.utils.Utils;

/**
 * The school's admission applications: the total and the counts by status and class
 * (AdmissionActivityHelper, getApplicationDetails).
 */
public class AdmissionActivity extends AppCompatActivity {

    public String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);
        schoolId = getIntent().getStringExtra("school_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden so only the toolbar's TextView shows the header.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.admission_activity_header));

        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Offline, no request is made and nothing here retries, so the screen stays without
        // figures.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            new AdmissionActivityHelper(this).getAdmissionData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }
}
