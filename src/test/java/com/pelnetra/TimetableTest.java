/*
 * Exercises the timetable screens reached from the notice board drawer. What they show is read
 * through the list adapters and the open dialog, and what the server stored is read through
 * StandInServer.data(). Before each test the server is started and its data reset, so leaves,
 * substitutions and sent reports written by one test do not reach the next. The static helpers
 * work below AppDriver: rows() rebuilds each list row from its adapter and joins its visible
 * texts, tapInDialog and tapRecyclerRow find a view by its text and click it, and records() copies
 * a server list under the data's lock. The clicking helpers call app.settle() afterwards, so the
 * result is on screen before the next assertion.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetra.activities.TimetableActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Timetable: teacher and class timetables, substitutions and their report, holidays, leave, substitutes. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void reset() {
        StandInServer.start();
        // Puts the data back before every test, so the counts and records asserted below start
        // from the same state.
        StandInServer.resetData();
    }

    /** The texts of each row of a list, as its adapter draws them. */
    static List<String> rows(AppDriver app, String listId) {
        // Builds a fresh view for every adapter position rather than reading the ListView's
        // children, so rows scrolled off screen are included; a list with no adapter gives an
        // empty result.
        ListView list = (ListView) app.find(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder text = new StringBuilder();
            // A null convertView makes the adapter build a new row, so no recycled row can carry
            // older text.
            texts(list.getAdapter().getView(i, null, list), text);
            // Each text is followed by a space, so a row reads like "2 Class 5 A Mathematics", and
            // trim drops the last space.
            rows.add(text.toString().trim());
        }
        return rows;
    }

    static void texts(View view, StringBuilder out) {
        // Hidden views, invisible or gone, are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView subclass such as a button counts as text, and its children are not visited.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or view of the open dialog that shows the text (or the view id inside that row). */
    static void tapInDialog(AppDriver app, String text, int idInRow) {
        // Takes the latest dialog Robolectric recorded, so the dialog must already be open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog shows no " + text, view);
        // Climbs from the matched text to the nearest clickable ancestor; with an id it keeps
        // climbing until the ancestor contains that id. For "Lakshmi Iyer" with close_btn it stops
        // at the row holding both, and clicks that row's button.
        while (!view.isClickable() || (idInRow != 0 && view.findViewById(idInRow) == null)) {
            view = (View) view.getParent();
        }
        (idInRow != 0 ? view.findViewById(idInRow) : view).performClick();
        app.settle();
    }

    /**
     * Depth-first; returns the first TextView whose whole text equals the string, so a partial
     * match does not count. Unlike texts(), it searches hidden views too.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Binds each row of a list (RecyclerView) and taps the one that shows the name (its row view, contactRawRL). */
    static void tapRecyclerRow(AppDriver app, String listId, String name) {
        // Creates and binds a holder for each position itself instead of using laid-out children,
        // so rows not yet drawn can still be matched; the click goes to contactRawRL inside the
        // matching row.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find(listId);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, name) != null) {
                holder.itemView.findViewById(R.id.contactRawRL).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + listId);
    }

    /**
     * Copies under the data's lock, the same one the tests take before changing the data; deepCopy
     * returns a snapshot that later server writes cannot alter.
     */
    static com.google.gson.JsonArray records(String list) {
        standin.Data data = StandInServer.data();
        synchronized (data) {
            com.google.gson.JsonArray all = new com.google.gson.JsonArray();
            data.records(list).forEach(all::add);
            return all.deepCopy();
        }
    }

    static String today() {
        // Locale.US keeps the digits ASCII whatever the default locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    @Test
    public void teacherTimetableShowsTheTeachersThenOneTeachersPeriods() {
        // drawer("TT") activates the one-school number and opens the TT row, which lands on
        // TimetableActivity.
        AppDriver app = TransportTest.drawer("TT");
        assertEquals(TimetableActivity.class, app.current().getClass());
        assertTrue(app.shows("Meera Nair"));
        // get(1) is the second period; its text is the period number, class and subject joined by
        // spaces.
        assertTrue(rows(app, "teacher_timetable_lv").get(1).startsWith("2 Class 5 A Mathematics"));
        app.tap("teacher_headerRL");
        tapInDialog(app, "Joseph Thomas", 0);
        assertTrue(app.shows("Joseph Thomas"));
        assertTrue(rows(app, "teacher_timetable_lv").get(1).startsWith("2 Class 10 A English"));
        // After a date is picked the list is reloaded for it, and an empty reply both empties the
        // list and shows the message.
        app.tap("calendar_btn");
        app.date(java.time.LocalDate.now().plusDays(9)); // a holiday: the server has no periods
        assertTrue(app.shows("No periods for this teacher"));
        assertTrue(rows(app, "teacher_timetable_lv").isEmpty());
    }

    @Test
    public void classTimetableShowsThePickedClassesPeriods() {
        AppDriver app = TransportTest.drawer("TT");
        // The class tab starts on Class 5 A; picking Class 6 B reloads the list, and its rows name
        // the teacher where teacher rows name the class.
        app.tap("class_tab_selectionLL");
        assertTrue(app.shows("Class 5 A"));
        app.tap("class_headerRL");
        tapInDialog(app, "Class 6 B", 0);
        assertTrue(app.shows("Class 6 B"));
        assertTrue(rows(app, "class_timetable_lv").get(0).startsWith("1 Meera Nair Mathematics"));
    }

    @Test
    public void substitutionsShowThePeriodsToCoverAndTheTeachersOnLeave() {
        AppDriver app = TransportTest.drawer("TT");
        app.tap("subs_tab_selectionLL");
        // A substitution row reads period, class, subject and the teacher on leave.
        assertEquals("1 Class 5 A Science Divya Raj", rows(app, "subs_timetable_lv").get(0));
        app.tap("sub_teacher_headerRL");
        // The close button in Lakshmi Iyer's row removes her leave on the server: ST05 no longer
        // appears in tt_leaves.
        tapInDialog(app, "Lakshmi Iyer", R.id.close_btn);
        assertFalse(records("tt_leaves").toString().contains("\"ST05\""));
        app.tap("sub_teacher_headerRL");
        // Reopening the dialog lists only the teachers still on leave.
        assertFalse(app.shows("Lakshmi Iyer"));
        assertTrue(app.shows("Fathima Beevi"));
    }

    @Test
    public void theSubstitutionReportIsMailedAndAFailedSendSaysSo() {
        AppDriver app = TransportTest.drawer("TT");
        app.tap("email_btn");
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.subs_report_aemail)).setText("not-an-address");
        // The address is set on the dialog's field directly; the server's validation message is
        // shown and the dialog stays open so the address can be corrected.
        report.findViewById(R.id.subs_report_send).performClick();
        app.settle();
        assertTrue(app.shows("aemail: \"not-an-address\" is not a valid email address"));
        assertTrue(report.isShowing());
        ((TextView) report.findViewById(R.id.subs_report_aemail)).setText("vp@greenfield.example");
        ((TextView) report.findViewById(R.id.subs_report_notes)).setText("Please check period 1");
        report.findViewById(R.id.subs_report_send).performClick();
        app.settle();
        assertTrue(app.shows("Substituion Report Sent Successfully"));
        // After the reset the sent report is the first record in tt_sent_reports.
        com.google.gson.JsonObject sent = records("tt_sent_reports").get(0).getAsJsonObject();
        assertTrue(sent.toString().contains("vp@greenfield.example"));

        app.tap("email_btn");
        report = ShadowDialog.getLatestDialog();
        standin.Data data = StandInServer.data();
        synchronized (data) {
            data.list("tt_leaves").add(com.google.gson.JsonNull.INSTANCE); // the server now fails (HTTP 500)
        }
        // Sent from the second dialog after the failure is set up, so the error comes from this
        // send; the app shows its own server_error string, not the server's message.
        report.findViewById(R.id.subs_report_send).performClick();
        app.settle();
        assertTrue(app.shows(app.current().getString(R.string.server_error)));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp-normal") // tall enough that the picker lays out its third row, the teacher on leave
    public void markingATeacherOnLeaveShowsInTheSubstitutions() {
        AppDriver app = TransportTest.drawer("TT");
        // Opens the teacher picker, checks Meera Nair, chooses a full day, and saves with
        // contactDoneButton, which returns to TimetableActivity.
        app.tap("addLeaveTeacher_btn");
        tapRecyclerRow(app, "teacherListView", "Meera Nair");
        app.tap("fullday_tab");
        app.tap("contactDoneButton");
        assertEquals(TimetableActivity.class, app.current().getClass());
        // Her period row now says On leave, and the substitutions tab lists her among the teachers
        // on leave.
        assertTrue(rows(app, "teacher_timetable_lv").get(1).contains("On leave"));
        app.tap("subs_tab_selectionLL");
        app.tap("sub_teacher_headerRL");
        assertTrue(app.shows("Meera Nair"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp-normal")
    public void aTeacherOnLeaveUncheckedStaysUncheckedAfterASearch() {
        AppDriver app = TransportTest.drawer("TT");
        app.tap("addLeaveTeacher_btn");
        tapRecyclerRow(app, "teacherListView", "Fathima Beevi"); // on leave this afternoon: unchecked
        // Filtering to Meera and clearing the search rebuilds the list; the tt_leaves check below
        // expects a full-day leave for ST03 and none for ST07, so the earlier uncheck survived the
        // rebuild.
        app.type("teacherSearchET", "Meera");
        app.type("teacherSearchET", "");
        tapRecyclerRow(app, "teacherListView", "Meera Nair");
        app.tap("fullday_tab");
        app.tap("contactDoneButton");
        assertTrue(records("tt_leaves").toString().contains("\"tech_id\":\"ST03\",\"lev_typ\":\"FD\""));
        assertFalse(records("tt_leaves").toString().contains("\"tech_id\":\"ST07\",\"lev_typ\":\"FD\""));
    }

    @Test
    public void aSubstituteIsChosenForAPeriodSavedAndShown() {
        AppDriver app = TransportTest.drawer("TT");
        app.tap("subs_tab_selectionLL");
        ((ListView) app.find("subs_timetable_lv")).performItemClick(null, 0, 0);
        // Clicking position 0 opens the substitute picker for the first period to cover; ttall_tab
        // shows all teachers, from which Suresh Pillai is picked.
        app.settle();
        app.tap("ttall_tab");
        tapRecyclerRow(app, "allListView", "Suresh Pillai");
        app.tap("contactDoneButton");
        app.settle(); // the reload on return starts after the driver resumes the screen
        // The saved substitution carries ST08 as the chosen teacher's id, and the reloaded list
        // shows the name.
        assertEquals("ST08", records("tt_substitutions").get(0).getAsJsonObject().get("tech_id").getAsString());
        assertEquals(TimetableActivity.class, app.current().getClass());
        assertTrue(rows(app, "subs_timetable_lv").get(0).contains("Suresh Pillai"));
    }

    @Test
    public void holidaysAreListedAssignedAndRemoved() {
        // Starts from the one-school activation, then launches HomeActivity directly with the
        // extras it reads, including schlist_flag N.
        AppDriver app = StartTest.activate("9123456780");
        android.content.Intent home = new android.content.Intent();
        home.putExtra("school_id", "SCH001");
        home.putExtra("school_name", "Greenfield Public School");
        home.putExtra("schlist_flag", "N");
        app.launch(com.pelnetra.activities.HomeActivity.class, home);
        ListView menu = (ListView) app.find("homeListView");
        // Finds the menu row with code TT and clicks rightBoxRL in a freshly built view of that
        // row; this opens TimetableAssignDayActivity rather than TimetableActivity.
        for (int i = 0; i < menu.getCount(); i++) {
            if ("TT".equals(((com.pelnetra.model.homestatus.HomeStatusListData) menu.getItemAtPosition(i)).getMen_code())) {
                menu.getAdapter().getView(i, null, menu).findViewById(R.id.rightBoxRL).performClick();
            }
        }
        app.settle();
        assertEquals(com.pelnetra.activities.TimetableAssignDayActivity.class, app.current().getClass());
        // Three holidays are listed after the reset, and the same count must hold again once the
        // added one is removed.
        assertEquals(3, rows(app, "assign_timetable_lv").size());

        app.tap("assign_tab");
        // Picks the Holiday type, a day three days ahead and the afternoon tab, then saves.
        tapRecyclerRow(app, "holidayListView", "Holiday");
        app.tap("date");
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(3);
        app.date(day);
        app.tap("an_tab");
        app.tap("contactDoneButton");
        // Rows show dates as dd-MM-yyyy, so the new row is one starting "Holiday <date>" and
        // ending "Afternoon"; the loop keeps the last such index, and -1 means none was found.
        String date = day.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        List<String> rows = rows(app, "assign_timetable_lv");
        int added = -1;
        for (int i = 0; i < rows.size(); i++) {
            added = rows.get(i).startsWith("Holiday " + date) && rows.get(i).endsWith("Afternoon") ? i : added;
        }
        assertTrue(rows.toString(), added >= 0);

        ListView list = (ListView) app.find("assign_timetable_lv");
        // scrolled to its last row, each shown row (a reused one too) shows its own holiday
        String last = rows.get(rows.size() - 1).replaceAll("^.*?(\\d\\d-\\d\\d-\\d{4} \\(\\w+\\)).*$", "$1");
        app.scrollTo("assign_timetable_lv", last);
        // Compares each laid-out child with the adapter text at firstVisiblePosition plus the
        // child index, so a recycled row still showing another holiday fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            assertEquals(rows.get(list.getFirstVisiblePosition() + i), text.toString().trim());
        }
        // Clicks close_btn in a freshly built view of the added row, not a child on screen; the
        // count returns to three and the date is gone.
        list.getAdapter().getView(added, null, list).findViewById(R.id.close_btn).performClick();
        app.settle();
        assertEquals(3, rows(app, "assign_timetable_lv").size());
        assertFalse(rows(app, "assign_timetable_lv").toString().contains(date));
    }
}
