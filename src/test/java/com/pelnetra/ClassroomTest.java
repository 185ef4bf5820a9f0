/*
 * Exercises the Classroom and Staff Room screens: the class list and its search, a student's
 * profile with its pager and tabs (attendance, exams, fee, recent messages), and the staff list
 * with its full-screen image. Each test logs in through StartTest.activate and opens a drawer
 * entry; student additionally taps a student's name. Expected dates come from day, counted from
 * today, and the tall screen set by @Config lays out more rows for shows to find.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.pelnetra.activities.FullScreenImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Stream;

import standin.Data;
import standin.StandInServer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Classroom (drawer CR: class list, a student's profile and tabs) and staff room (SR). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-normal")
public class ClassroomTest {

    /**
     * Formats today plus the offset as dd-MM-yyyy; a negative offset gives a past day, so -1 is
     * yesterday.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    private static AppDriver student(String name) {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Classroom");
        app.tapText(name);
        return app;
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void theClassListShowsTheStudentsAndSearches() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Classroom");
        assertTrue(app.shows("Arjun Panicker"));
        assertTrue(app.shows("Class 1 - A, Roll No 1"));
        app.type("contactSearchET", "rohan");
        assertTrue(app.shows("Rohan Iyer"));
        assertFalse(app.shows("Arjun Panicker"));
    }

    @Test
    public void aStudentsProfileShowsTheDetailsAndDialsTheStudent() {
        AppDriver app = student("Arjun Panicker");
        assertTrue(app.shows("GPS/2024/001"));
        assertTrue(app.shows("arjun.panicker1001@example.com"));
        app.find("mobileno_click_LL").performClick();
        // Robolectric records started intents instead of launching them, so the dial intent is
        // read back and its tel: data checked.
        Intent dial = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9847037037", dial.getDataString());
        // The address is not on the first page; moving the pager to index 4, the fifth page,
        // brings it into view.
        assertFalse(app.shows("Panicker House, Temple Road, Kochi"));
        app.page("viewPager", 4);
        assertTrue(app.shows("08-02-2020"));
        assertTrue(app.shows("A+"));
        assertTrue(app.shows("Panicker House, Temple Road, Kochi"));
    }

    @Test
    public void theAttendanceTabShowsAbsentDaysThenLateDays() {
        AppDriver app = student("Ananya Joseph");
        // Absent days show first; the second tab switches to late days, so the date 17 days back
        // replaces yesterday's.
        assertTrue(app.shows(day(-1)));
        assertFalse(app.shows(day(-17)));
        app.tap("second_tab");
        assertTrue(app.shows(day(-17)));
        assertFalse(app.shows(day(-1)));
    }

    @Test
    public void theExamTabShowsMarksAndDownloadsAReportCard() throws Exception {
        AppDriver app = student("Arjun Panicker");
        AppDriver.phoneParts();
        app.tap("exam_tab");
        assertTrue(app.shows("Second Term Examination"));
        assertTrue(app.shows("Mathematics"));
        app.tapText("Report");
        // Storage permission is granted after opening the report list and before choosing the
        // card, so saving goes ahead without a prompt.
        shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tapText("Second Term Examination Report Card");
        // app.outside holds the intent sent to another app: a PDF shared through the app's file
        // provider, named from the exam and the student id.
        assertEquals("application/pdf", app.outside.getType());
        assertTrue(app.outside.getDataString(), app.outside.getDataString()
                .matches("content://com\\.pelnetra\\.utils\\.GenericFileProvider/.*/Second_Term_Examination_STU1001\\.pdf"));
        File[] saved = app.current().getExternalCacheDir().listFiles((dir, name) -> true);
        // The saved file may sit in the external cache directory or one level down, so
        // subdirectories are opened before looking for a non-empty file.
        assertTrue(Arrays.toString(saved), Arrays.stream(saved).flatMap(f -> f.isDirectory() ? Arrays.stream(f.listFiles()) : Stream.of(f))
                .anyMatch(f -> f.getName().equals("Second_Term_Examination_STU1001.pdf") && f.length() > 0));
    }

    @Test
    public void theFeeTabShowsStatusThenDetails() {
        AppDriver app = student("Arjun Panicker");
        app.tap("fee_tab");
        assertEquals("36000", text(app, "feePaidTV"));
        assertEquals(day(10), text(app, "feeDueDateTV"));
        app.tapText("Details");
        assertEquals("12000", text(app, "feeTotalDueTV"));
        assertEquals("2", text(app, "feeDuesTV"));
    }

    @Test
    public void theRecentTabShowsTheStudentsMessages() {
        AppDriver app = student("Arjun Panicker");
        app.tap("recent_tab");
        assertTrue(app.shows("Dear parent, Arjun Panicker was absent from school on " + day(0) + "."));
        assertTrue(app.shows("Absent Notification"));
    }

    @Test
    public void aStudentNoLongerAtTheSchoolShowsTheServersMessage() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Classroom");
        Data data = StandInServer.data();
        synchronized (data) {
            // Moving the student to another school id makes the server refuse the profile request;
            // finally restores the data because this class has no per-test reset.
            data.find("student_records", "stu_id", "STU1001").addProperty("sch_id", "SCH002");
        }
        try {
            app.tapText("Arjun Panicker");
            assertTrue(app.shows("Unknown student: STU1001"));
        } finally {
            StandInServer.resetData();
        }
    }

    @Test
    public void theStaffRoomListsSearchesAndShowsAnImage() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Staff Room");
        assertTrue(app.shows("Anita Menon"));
        app.type("contactSearchET", "math");
        assertTrue(app.shows("Suresh Pillai"));
        assertFalse(app.shows("Anita Menon"));
        app.tap("contactIcon");
        assertEquals(FullScreenImageActivity.class, app.current().getClass());
        // The full-screen screen receives the image's address in its "image" extra.
        assertEquals("https://schoolapp.example/files/logo_sch001.png", app.current().getIntent().getStringExtra("image"));
    }
}
