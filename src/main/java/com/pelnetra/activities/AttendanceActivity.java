/*
 * Shows one day's attendance, today at first. The day is kept twice: as the date string sent to
 * AttendanceActivityHelper and as the text of the date label. Picking a day through
 * DatePickerFragment updates both and reloads. Tapping a class goes through openStudentlist, which
 * remembers the class name and asks for that class's absent students; absentstudentList then opens
 * AbsentAttStudentListActivity with them, titled by the remembered name. Every request first
 * checks the network and shows a loading dialog, or shows an offline alert instead.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnetra.R;
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.helpers.AttendanceActivityHelper;
import com.pelnetra.model.attendance.AbsentAttendanceList;
import com.pelnetra.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's attendance of the school: absent and late counts of students and staff, and the absent
 * count per class (AttendanceActivityHelper, getAttPresentAbsDetails). Tapping a class opens its
 * absent students.
 */
public class AttendanceActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener {

    public String schoolId;
    /** The day shown, "yyyy-MM-dd", sent as dat. */
    private String date;
    /** The class whose absent students were asked for last; titles their list. */
    private String classSecName;
    private AttendanceActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        schoolId = getIntent().getStringExtra("school_id");
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        setUpToolbar();
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created before the first load and before the date listener can fire, since both use it.
        helper = new AttendanceActivityHelper(this);
        final TextView dateTV = (TextView) findViewById(R.id.attendanceDateTV);
        dateTV.setText(Utils.getDateStringFromLongDateInDDMMYYYYFOormat(System.currentTimeMillis()));
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                // The activity itself receives the picked day, through setDate.
                datePickerFragment.setListener(AttendanceActivity.this);
                datePickerFragment.show(getFragmentManager(), "datePicker");
            }
        });
        loadAttendance();
    }

    /** Another day was picked: shows that day's attendance. */
    @Override
    public void setDate(Calendar calendar) {
        // The sent date and the label text both come from the same instant.
        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        ((TextView) findViewById(R.id.attendanceDateTV)).setText(
                Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis()));
        loadAttendance();
    }

    private void loadAttendance() {
        if (Utils.isNetworkAvailable(this)) {
            // Used for the first load and for each picked day; offline, an alert replaces the
            // request.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceData(date);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.attendance_activity_header));
    }

    /**
     * A class row was tapped: asks for that class's absent students of the day.
     */
    public void openStudentlist(String classSecId, String className) {
        // Stored before the request, because absentstudentList titles the list with it and
        // receives only the students.
        classSecName = className;
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceAbsentData(date, classSecId);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * The absent students of the tapped class arrived: shows them.
     */
    public void absentstudentList(ArrayList<AbsentAttendanceList> absentStudents) {
        // The students travel as parcelables, so AbsentAttendanceList must stay Parcelable for
        // this extra.
        Intent intent = new Intent(this, AbsentAttStudentListActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("class_sec_name", classSecName);
        intent.putParcelableArrayListExtra("mAbsStuList", absentStudents);
        startActivity(intent);
    }
}
