/*
 * Drives the app under Robolectric through the main screen reached after activation: the drawer,
 * the notice board's paging and search, the home menu, the daily notices list and the
 * notifications list. The private helpers build on one another, so openDrawerEntry first does all
 * that openSchool does. The rows helper reads a RecyclerView's adapter count rather than what is
 * on screen. Paging checks compare counts before and after one scroll to the end, so a count tells
 * how many rows each page added. The notifications test adds a record to StandInServer's data
 * under its lock and removes it in a finally block.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnetra.activities.DailyNoticeActivity;
import com.pelnetra.activities.HomeActivity;
import com.pelnetra.activities.NotificationActivity;
import com.pelnetra.activities.SpecificNoticeBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Data;
import standin.StandInServer;

/** The main screen: its drawer, the notice board, the home menu, daily notices and notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Activates with a fixed phone number and taps the school's name in the school list, landing
     * on the notice board that every test here except the refusal test starts from.
     */
    private static AppDriver openSchool() {
        AppDriver app = StartTest.activate("9876543210");
        app.tapText("Greenfield Public School");
        return app;
    }

    private static AppDriver openDrawerEntry(String entry) {
        AppDriver app = openSchool();
        // The board's menu image opens the drawer, and a frame is run before the entry's text is
        // looked up and tapped.
        app.tap("fragNb_menu_ImageView");
        app.frame();
        app.tapText(entry);
        return app;
    }

    /**
     * Counts the adapter's items, including rows not yet bound to views; the cast fails if the id
     * names anything other than a RecyclerView.
     */
    private static int rows(AppDriver app, String listId) {
        return ((RecyclerView) app.find(listId)).getAdapter().getItemCount();
    }

    private static void search(AppDriver app, String fieldId, String text) {
        app.type(fieldId, text);
        // A key event with a null key after typing is what these tests use to submit the query, so
        // the list reloads with only the matches.
        app.key(fieldId, null);
    }

    @Test
    public void theMainScreenShowsTheSchoolAndItsDrawerOpensAnEntry() {
        AppDriver app = openSchool();
        assertTrue(app.shows("Greenfield Public School"));
        assertNotNull(((ImageView) app.find("schoolImageIV")).getDrawable());
        app.tap("fragNb_menu_ImageView");
        app.frame();
        assertTrue(app.shows("Classroom"));
        assertTrue(app.shows("Staff Room"));
        app.tapText("Notifications");
        // Picking Notifications in the drawer starts NotificationActivity, whose list must hold
        // the expected notification text.
        assertEquals(NotificationActivity.class, app.current().getClass());
        assertTrue(app.shows("Meera Nair posted: Art exhibition entries close on 14 March."));
    }

    @Test
    public void theNoticeBoardPagesOnScrollingAndSearches() {
        AppDriver app = openSchool();
        // The first page holds 10 rows; one scroll to the end adds a second page of 6, giving 16.
        assertEquals(10, rows(app, "fragNb_RecyclerView"));
        assertTrue(app.shows("Art exhibition entries close on 14 March. Submit your work to the art room."));
        app.scrollToEnd("fragNb_RecyclerView");
        assertEquals(16, rows(app, "fragNb_RecyclerView"));
        app.scrollToEnd("fragNb_RecyclerView"); // the last page: nothing more is asked for
        assertEquals(16, rows(app, "fragNb_RecyclerView"));
        // A search replaces the paged rows with the matches only, here a single notice.
        search(app, "fragNb_search_EditText", "exhibition");
        assertEquals(1, rows(app, "fragNb_RecyclerView"));
    }

    @Test
    @Config(qualifiers = "h6000dp")
    public void theHomeMenuShowsItsCountersAndARowOpensItsScreen() throws Exception {
        // The drawer's Daily Notices opens the main screen again, without the school-list flag.
        AppDriver app = openDrawerEntry("Daily Notices");
        // The board's action button opens HomeActivity, the home menu.
        app.tap("fragNb_actionButton_ImageView");
        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(app.shows("Daily Notices"));
        assertTrue(app.shows("Board posts"));
        // A counter value shown beside one of the home menu's rows.
        assertTrue(app.shows("14"));
        assertFalse(app.shows("Notifications")); // a drawer entry, which the home menu doesn't handle
        AppDriver.phoneParts();
        app.tapText("School Website");
        // The website row starts an activity outside the app; the driver keeps that intent in
        // outside, and its data is the school's web address.
        assertEquals("https://www.greenfield.example", app.outside.getDataString());
        app.tapText("Daily Notices");
        assertEquals(DailyNoticeActivity.class, app.current().getClass());
    }

    @Test
    public void aHomeMenuRowReusingTheTimetableRowsViewDoesNotOpenTheTimetable() {
        AppDriver app = openDrawerEntry("Daily Notices");
        app.tap("fragNb_actionButton_ImageView");
        android.widget.ListView menu = (android.widget.ListView) app.find("homeListView");
        // Records the positions of the rows whose menu codes are TT and AT; if a code appears
        // twice, the later row's position is kept.
        int tt = -1, at = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            String code = ((com.pelnetra.model.homestatus.HomeStatusListData) menu.getItemAtPosition(i)).getMen_code();
            tt = code.equals("TT") ? i : tt;
            at = code.equals("AT") ? i : at;
        }
        // As when scrolling: the Timetable row's view is reused for the Attendance row.
        android.view.View row = menu.getAdapter().getView(at, menu.getAdapter().getView(tt, null, menu), menu);
        // Clicking the right box of the reused view must act for the Attendance row, so the screen
        // stays on HomeActivity instead of opening the timetable.
        row.findViewById(R.id.rightBoxRL).performClick();
        // Lets any started activity come up before the current one is checked.
        app.settle();
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void dailyNoticesListPageAndSearch() {
        AppDriver app = openSchool();
        app.tap("fragNb_actionButton_ImageView");
        app.tapText("Daily Notices");
        assertTrue(app.shows("Art exhibition entries close on 14 March."));
        // 10 rows on the first page and 14 after one more page, so the second page brings 4.
        assertEquals(10, rows(app, "dailyNoticeRV"));
        app.scrollToEnd("dailyNoticeRV");
        assertEquals(14, rows(app, "dailyNoticeRV"));
        search(app, "dailyNoticeSearchET", "Mathematics");
        assertEquals(2, rows(app, "dailyNoticeRV"));
        assertTrue(app.shows("Class 10 A: extra Mathematics class on Saturday at 9 AM."));
        // A search of more than a page keeps its text on the next page: 13 of the 14 hold an "o".
        search(app, "dailyNoticeSearchET", "o");
        // 10 of the 13 matches arrive first; one scroll adds the other 3, which shows the query
        // went along with the next page.
        assertEquals(10, rows(app, "dailyNoticeRV"));
        app.scrollToEnd("dailyNoticeRV");
        assertEquals(13, rows(app, "dailyNoticeRV"));
    }

    @Test
    public void theServersRefusalOnTheMainScreenIsShown() {
        AppDriver app = StartTest.activate("9876543210");
        // Resetting the data after activation and before the school is opened makes the board's
        // request fail with the invalid-key message, and no rows are added.
        StandInServer.resetData();
        app.tapText("Greenfield Public School");
        assertTrue(app.shows("Invalid installation key. Please activate the app again."));
        assertEquals(0, rows(app, "fragNb_RecyclerView"));
    }

    @Test
    public void notificationsPageRefreshAndOpenTheirNotice() throws Exception {
        AppDriver app = openDrawerEntry("Notifications");
        // 13 notifications in all, 10 on the first page and 3 on the next.
        assertEquals(10, rows(app, "fragNotifications_RecyclerView"));
        app.scrollToEnd("fragNotifications_RecyclerView");
        assertEquals(13, rows(app, "fragNotifications_RecyclerView"));

        Data data = StandInServer.data();
        JsonObject added = new JsonObject();
        // Writes go under the data object's lock, as the other reads and writes of it in these
        // tests do.
        synchronized (data) {
            added.addProperty("sch_id", "SCH001");
            added.addProperty("not_id", "NT5999");
            added.addProperty("nb_id", "NB1014");
            added.addProperty("not_time", "2030-01-01 09:00:00");
            added.addProperty("usr_name", "Arjun Das");
            added.addProperty("usr_img", "logo_sch001.png");
            added.addProperty("not_text", "Arjun Das liked a notice.");
            data.add("notifications", added);
        }
        try {
            // Pulling to refresh reloads from the first page, so the count drops back from 13 to
            // 10 and the added record is shown.
            app.refresh("fragNotifications_SwipeRefreshLayout");
            assertEquals(10, rows(app, "fragNotifications_RecyclerView"));
            assertTrue(app.shows("Arjun Das liked a notice."));
        } finally {
            // Removes the added record even if an assertion above fails, so later reads of the
            // data don't see it.
            synchronized (data) {
                data.list("notifications").remove(added);
            }
        }
        // Tapping a notification opens SpecificNoticeBoardActivity with the full text of the
        // notice it refers to.
        app.tapText("Meera Nair posted: Art exhibition entries close on 14 March.");
        assertEquals(SpecificNoticeBoardActivity.class, app.current().getClass());
        assertTrue(app.shows("Art exhibition entries close on 14 March. Submit your work to the art room."));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyTextAndPullingToRefreshShowsTheBoardAgain() throws Exception {
        AppDriver app = openSchool();
        // A query that matches nothing empties the list and shows the empty text.
        search(app, "fragNb_search_EditText", "no such words");
        assertEquals(0, rows(app, "fragNb_RecyclerView"));
        assertTrue(app.shows("No notices yet"));
        // Refreshing loads the first page again, hides the empty text and clears the search box.
        app.refresh("fragNb_SwipeRefreshLayout");
        assertEquals(10, rows(app, "fragNb_RecyclerView"));
        assertFalse(app.shows("No notices yet"));
        assertEquals("", ((EditText) app.find("fragNb_search_EditText")).getText().toString());
    }
}
