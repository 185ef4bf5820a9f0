/*
 * Shows one directory contact read-only: onCreate inflates the layout, puts a fixed header into
 * the custom toolbar, wires the back arrow to the system back action and copies seven string
 * extras straight into their text views, with no network call or later updates.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnetra.R;

/**
 * One contact of the contact directory: name, address, phone numbers (home, mobile, office), fax
 * and email, as ContactDirectoryHelper passes them in the extras.
 */
public class ContactDetailsActivity extends AppCompatActivity {

    /**
     * Set from the "schoolId" extra in onCreate; stays null when the caller leaves it out.
     */
    public String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before every findViewById below, or they return null and the
        // setText calls throw.
        setContentView(R.layout.activity_contact_details);
        schoolId = getIntent().getStringExtra("schoolId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hides the built-in title so only the custom title view inside the toolbar shows text;
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getResources().getString(R.string.contact_details_header));

        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the device back button, finishing this screen and returning to the
                // caller.
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.contactNameTV)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.contactAddressTV)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.contactHomeTV)).setText(getIntent().getStringExtra("home"));
        ((TextView) findViewById(R.id.contactMobileTV)).setText(getIntent().getStringExtra("mobile"));
        ((TextView) findViewById(R.id.contactOfficeTV)).setText(getIntent().getStringExtra("office"));
        ((TextView) findViewById(R.id.contactFaxTV)).setText(getIntent().getStringExtra("fax"));
        ((TextView) findViewById(R.id.contactEmailTV)).setText(getIntent().getStringExtra("email"));
    }
}
