/*
 * Covers the attendance, admission, school strength, contact directory and calendar screens, each
 * opened from the drawer by name, plus the recipient picker returning its choice to compose. The
 * menu helper activates with a phone number and opens the named drawer entry. The class's
 * qualifiers give a narrow, tall normal screen for every test.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.pelnetra.activities.AbsentAttStudentListActivity;
import com.pelnetra.activities.ContactDetailsActivity;
import com.pelnetra.adapter.CalendarAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Attendance (AT), admission (AD), school strength (SS), contact directory (CD), calendar (CL). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-normal")
public class PeopleTest {

    /**
     * Activates, then opens the drawer entry with the given name.
     */
    private static AppDriver menu(String name) {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer(name);
        return app;
    }

    @Test
    public void dayAttendanceShowsTheClassesAndOpensAClassesAbsentStudentsWithSearch() {
        AppDriver app = menu("Attendance");
        assertTrue(app.shows("Class 1 - A"));
        // 15% is the class's figure for the default date.
        assertTrue(app.shows("15%"));
        app.tapText("Class 1 - A");
        assertEquals(AbsentAttStudentListActivity.class, app.current().getClass());
        assertTrue(app.shows("Arjun Panicker"));
        app.type("stu_search_EditText", "zzz");
        // A query matching no student hides the listed name.
        assertFalse(app.shows("Arjun Panicker"));

        app.back();
        // Picking a date two years back through AssignmentTest's date helper makes the figure read
        // 0% instead of 15%.
        AssignmentTest.pickDate(app, "attendanceDateTV", LocalDate.now().minusYears(2));
        assertFalse(app.shows("15%"));
        assertTrue(app.shows("0%"));
    }

    @Test
    public void admissionShowsTheTotalsByStatusAndClass() {
        AppDriver app = menu("Admission");
        assertTrue(app.shows("Total Applications"));
        assertTrue(app.shows("12"));
        assertTrue(app.shows("Class 3"));
    }

    @Test
    public void schoolStrengthShowsTotalsBoysGirlsByClassAndSection() {
        AppDriver app = menu("School Strength");
        assertTrue(app.shows("Class 3"));
        assertTrue(app.shows("20"));
    }

    @Test
    public void theContactDirectoryShowsAContactsDetailsAndCalls() {
        AppDriver app = menu("Contact Directory");
        app.tapText("Vice Principal");
        assertEquals(ContactDetailsActivity.class, app.current().getClass());
        assertTrue(app.shows("vp@greenfield.example.com"));
        assertTrue(app.shows("0484-2701002"));
        app.back();
        // The call button starts ACTION_CALL with a tel: address, read as the next activity the
        // current screen started.
        app.find("call_button").performClick();
        Intent call = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9447011111", call.getDataString());
    }

    @Test
    public void theCalendarShowsTheMonthUpcomingEventsAndADaysEvents() {
        AppDriver app = menu("Calendar");
        // The date 25 days ahead in the pattern the upcoming list shows: two-digit day, full month
        // name in US English, four-digit year.
        String later = LocalDate.now().plusDays(25).format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US));
        assertTrue(app.shows("Christmas Carol competition, classes 1 to 3."));
        assertTrue(app.shows(later));
        GridView grid = (GridView) app.find("gridview");
        // Finds today's cell by its ISO date in CalendarAdapter.dayString and subtracts the first
        // visible position, since getChildAt counts laid-out cells only; today at 20 with 0 first
        // visible clicks child 20.
        int today = CalendarAdapter.dayString.indexOf(LocalDate.now().toString());
        grid.performItemClick(grid.getChildAt(today - grid.getFirstVisiblePosition()), today, today);
        app.settle();
        assertTrue(app.shows("Annual Sports Day rehearsal, House captains to report by 8 AM."));
        // After a day is picked only that day's events show, so the upcoming entries are gone.
        assertFalse(app.shows("Christmas Carol competition, classes 1 to 3."));
        assertFalse(app.shows(later));
    }

    @Test
    public void theRecipientPickerReturnsTheChosenGroupAndPersonToCompose() {
        AppDriver app = StartTest.activate("9123456780");
        app.tap("fragNb_addPost_ImageView");
        Activity compose = app.current();
        app.tap("compose_To_TextView");
        Activity picker = app.current();
        app.tapText("Sports Team");
        app.tap("act_contact_Specific_RadioButton");
        app.frame(); // the pager slides to the staff page, whose search field is typed into
        app.type("contact_Search_EditText", "Joseph");
        assertFalse(app.shows("Lakshmi Iyer"));
        app.tapText("Joseph Thomas");
        app.tap("titleLayout_right_TextView");
        // Hands the picker's result code and intent to compose through its shadow.
        shadowOf(compose).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle();
        assertEquals(compose, app.current());
        // The To line joins the group and the person with a comma after the to string and a colon;
        // app.screen() gives the failure message.
        assertTrue(app.screen(), app.shows(compose.getString(R.string.to) + ": Sports Team, Joseph Thomas"));
    }
}
