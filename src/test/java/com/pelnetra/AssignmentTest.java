/*
 * Drives the Assignments, Class Diary and Evaluation screens through AppDriver, reached by logging
 * in with StartTest.activate and picking a drawer entry, then checks both what the screens show
 * and what StandInServer's data holds afterwards. seed resets that data before each test, so
 * counts, record ids and marks start from the same state. The static helpers (row lookup,
 * counting, search, date and time picking, file picking, sending, countdowns, record lookup) are
 * also called from other test classes, such as ContentTest's use of rows and pickTime. Record
 * lookups take the data's lock and return deep copies, so the assertions read snapshots rather
 * than live server objects.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.pelnetra.activities.AssignmentActivity;
import com.pelnetra.activities.AssignmentStudentListActivity;
import com.pelnetra.activities.AudioRecordingActivity;
import com.pelnetra.activities.ClassDairyListViewActivity;
import com.pelnetra.activities.ComposeActivityAssign;
import com.pelnetra.activities.ComposeClassDiaryActivity;
import com.pelnetra.utils.PDFFromURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import standin.Data;
import standin.StandInServer;

/** Assignments, class diary and evaluation, from the notice board's drawer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {

    /**
     * Runs before each test; without the reset, a record one test creates, edits or deletes would
     * change the counts (12 assignments, 11 diary entries) and the marks other tests expect.
     */
    @Before
    public void seed() {
        StandInServer.resetData();
    }

    /** The view of the id inside the row of the list ("announcement") that shows the text. */
    static View inRow(AppDriver app, String text, String idName) {
        // Only rows currently laid out as children of the list are searched, so a row scrolled off
        // screen is not found and the call throws; callers search or filter first so the wanted
        // row is on screen.
        RecyclerView list = (RecyclerView) app.find("announcement");
        // Ids are given as names and resolved at runtime against the current activity's package;
        // an unknown name yields 0.
        int id = app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches when any TextView at any depth inside it shows exactly the text, and
            // the first matching child wins, so with duplicate titles the topmost laid-out row is
            // used.
            if (shows(row, text)) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search of the view tree; contentEquals compares the whole text, so a partial
     * title such as "Fractions" does not match "Fractions worksheet".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list of the screen's RecyclerView (id), scrolled to its end as a user's swipe does. */
    static RecyclerView scrollToEnd(AppDriver app, String id) {
        RecyclerView list = (RecyclerView) app.find(id);
        // Scrolling to the last adapter position stands for the user's swipe to the end; settle
        // lets any work it triggers finish before the caller reads the count.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        return list;
    }

    /**
     * Tapping the field opens its date dialog, which app.date then answers with the given day.
     */
    static void pickDate(AppDriver app, String id, LocalDate day) {
        app.tap(id);
        app.date(day);
    }

    @Test
    public void theAssignmentListPagesSearchesAndFilters() {
        // Logs in with this number; drawer("AS") then opens the Assignments screen, as the next
        // assertion checks.
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        assertEquals(AssignmentActivity.class, app.current().getClass());
        assertTrue(app.shows("Plant cell diagram"));
        // The count is read after scrolling to the end, so it includes any rows loaded by that
        // scroll: 12 for the reset data.
        assertEquals(12, scrollToEnd(app, "announcement").getAdapter().getItemCount());

        EditText search = (EditText) app.find("messageSearchET");
        search.setText("festival");
        // The editor's search action is sent after the text, as the keyboard's search key would,
        // and settle waits for the filtered list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertEquals(1, rows(app));
        assertTrue(app.shows("Essay: My favourite festival"));
        // Closing the search first means the single row that follows comes from the date six days
        // back alone, not from the earlier text filter.
        app.tap("closesearch");
        pickDate(app, "datess", LocalDate.now().minusDays(6));
        assertEquals(1, rows(app));
        assertTrue(app.shows("Fractions worksheet"));
        // Clearing the date filter lets the subject filter start from the whole list.
        app.tap("close");

        app.choose("sp_category", "Mathematics");
        assertEquals(3, rows(app));
        assertTrue(app.shows("Fractions worksheet"));

        // Filters combine: Mathematics alone gives three rows, and adding Class 6 B narrows them
        // to one.
        app.choose("Contact", "Class 6 B");
        assertEquals(1, rows(app));
        assertTrue(app.shows("Geometry construction"));
    }

    static int rows(AppDriver app) {
        return rows(app, "announcement");
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen are counted
     * too.
     */
    static int rows(AppDriver app, String id) {
        return ((RecyclerView) app.find(id)).getAdapter().getItemCount();
    }

    @Test
    public void evaluationOpensTheMenusAddress() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("EV");
        WebView web = (WebView) app.find("opwebview");
        // Robolectric's WebView shadow records the last URL passed to it, so the address the
        // screen loaded is checked with no page fetched.
        assertEquals("https://schoolapp.example/evaluation/sch001", shadowOf(web).getLastLoadedUrl());

        // Reaching Evaluation from other drawer screens must load the same address; the from label
        // names the failing screen in the assertion message.
        for (String from : new String[] {"AS", "Content Library"}) {
            app.drawer(from);
            app.drawer("EV");
            web = (WebView) app.find("opwebview");
            assertEquals(from, "https://schoolapp.example/evaluation/sch001", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void evaluationOpensTheMenusAddressFromTheFeeNotificationAndFeedbackScreens() {
        // Starts on the fee dashboard, whose own drawer is used in the first pass.
        AppDriver app = FeeTest.feeDashboard(); // the fee dashboard's drawer first
        for (String from : new String[] {"Fee Management", "Fee Collection", "Notifications", "Feedback"}) {
            // Only screens other than the dashboard need opening before EV, since the loop starts
            // on the dashboard.
            if (!from.equals("Fee Management")) {
                app.drawer(from);
            }
            app.drawer("EV");
            WebView web = (WebView) app.find("opwebview");
            assertEquals(from, "https://schoolapp.example/evaluation/sch001", shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Same steps as the inline search in the list test: set the text, send the search action, then
     * settle so the filtered list is shown.
     */
    static void search(AppDriver app, String text) {
        EditText search = (EditText) app.find("messageSearchET");
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /**
     * Returns a copy of the ct_submissions record with this refid, or null when none has it.
     */
    static JsonObject submission(String refid) {
        return find("ct_submissions", "refid", refid);
    }

    @Test
    public void submissionsShowStatsFilterByStatusOpenTheFileAndTakeMarksAndRemarks() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        // Searching first puts the worksheet's row on screen so inRow can reach its student_list
        // button.
        search(app, "Fractions");
        inRow(app, "Fractions worksheet", "student_list").performClick();
        app.settle();
        assertEquals(AssignmentStudentListActivity.class, app.current().getClass());
        assertTrue(app.shows("Topic : Fractions worksheet"));
        assertTrue(app.shows("Late Submission") && app.shows("5") && app.shows("2") && app.shows("1"));

        // The Late Submission tab narrows the student list to the single late submission.
        app.tapText("Late Submission");
        assertEquals(1, rows(app, "student_list_view"));
        assertTrue(app.shows("Farhan Ali"));

        EditText mark = (EditText) app.find("entermark_Edt");
        mark.setText("15");
        // The mark is sent on the editor's done action; the stored value comes back with two
        // decimals, so 15 reads "15.00".
        mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
        assertEquals("15.00", submission("SUB3").get("marks").getAsString());

        app.type("remarks_Edt", "Late, but well done");
        // Saving the remark is checked in the stored record's feedback field, not only on screen.
        app.tap("save");
        assertEquals("Late, but well done", submission("SUB3").get("feedback").getAsString());

        app.tap("Download");
        assertEquals(PDFFromURL.class, app.current().getClass());
        // Download opens PDFFromURL, whose PDFView must have received a non-empty document.
        assertTrue(((PDFView) app.find("idPDFView")).getDocumentBytes().length > 0);
    }

    /**
     * Tapping the field opens its time dialog, which app.time answers with the hour and minute.
     */
    static void pickTime(AppDriver app, String id, int hour, int minute) {
        app.tap(id);
        app.time(hour, minute);
    }

    /** Plays the system's document picker: hands back a new PDF file for the pending request. */
    static void pickFile(AppDriver app) throws Exception {
        // Media permissions are granted before "Go to File" is chosen, so the screen goes straight
        // to the document request that app.file answers.
        AppDriver.phoneParts();
        grantMedia(app);
        app.tapText("Go to File");
        app.file();
    }

    static void grantMedia(AppDriver app) {
        // Grants through the application's shadow, so permission checks made by the current
        // activity pass without a prompt.
        shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens a new assignment from the Assignments screen, for Class 6 B. */
    static AppDriver newAssignment() {
        // Taps the list's add button, opens the contact picker, ticks Class 6 B and confirms with
        // the title bar's right button, leaving the compose screen open.
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        app.tap("fragNb_addPost_ImageView");
        app.tap("frag_post_AddUsers_ImageButton");
        app.tapText("Class 6 B");
        app.tap("titleLayout_right_TextView");
        return app;
    }

    /** Fills the new assignment as Science, from today 23:00 to in three days 17:30, and sends it. */
    static void send(AppDriver app, String title, String message) {
        // On this compose screen the messageSearchET field takes the title.
        app.type("messageSearchET", title);
        app.type("frag_post_TextMessage_EditText", message);
        app.choose("sp_category", "Science");
        LocalDate today = LocalDate.now();
        // Start today at 23:00 and due in three days at 17:30, so the due time lies after the
        // start and passes the check the validation test triggers.
        pickDate(app, "datess", today);
        pickTime(app, "time", 23, 0);
        pickDate(app, "closedate", today.plusDays(3));
        pickTime(app, "endtime", 17, 30);
        app.tap("frag_post_Send_ImageButton");
        // Two countdowns, 16 seconds in all, the same span ContentTest waits after sending, so the
        // send and what follows it have finished before the caller checks the list.
        countDown(app);
        countDown(app);
    }

    /** Lets the send countdown run out and the request finish. */
    static void countDown(AppDriver app) {
        // Advances the main looper's clock by 8 seconds, running every delayed post due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        app.settle();
        app.settle(); // the screen that a finished one uncovers reloads on resume
    }

    /** Taps the entry of the row's edit/delete pop-up. */
    static void modify(AppDriver app, String title, String entryId) {
        // The row's modify icon opens the pop-up; the entry id then chooses Edit or Delete.
        inRow(app, title, "noticeboard_item_Modify_ImageView").performClick();
        app.settle();
        app.tap(entryId);
    }

    @Test
    public void anAssignmentIsCreatedWithAFileAndRecipientsThenEditedAndDeleted() throws Exception {
        AppDriver app = newAssignment();
        app.tap("frag_post_Attachment_ImageButton");
        // A document is picked first and a gallery photo second; only one file is stored
        // afterwards and it ends in .png.
        pickFile(app);
        app.tap("frag_post_Attachment_ImageButton");
        app.tap("dialog_attachment_GoToGallery_TextView");
        app.gallery(false);
        send(app, "Leaf collection", "Collect and label five leaves.");
        assertEquals(AssignmentActivity.class, app.current().getClass());
        assertTrue(app.shows("Leaf collection"));
        JsonObject stored = assignment("Leaf collection");
        // The stored record holds Class 6 B's target as the JSON array ["C102"], and Science as
        // sub_id SUB_SCI.
        assertEquals("[\"C102\"]", stored.get("tar_users").toString());
        assertEquals("SUB_SCI", stored.get("sub_id").getAsString());
        assertEquals(1, stored.getAsJsonArray("files").size());
        assertTrue(stored.getAsJsonArray("files").get(0).getAsString().endsWith(".png")); // the photo took the file's place

        modify(app, "Leaf collection", "dialog_modify_Edit_TextView");
        assertEquals(ComposeActivityAssign.class, app.current().getClass());
        app.type("messageSearchET", "Leaf and bark collection");
        app.tap("frag_post_Send_ImageButton");
        countDown(app);
        countDown(app);
        assertTrue(app.shows("Leaf and bark collection"));
        // The edited record keeps the original assign_id, so the edit updated the record instead
        // of adding a new one.
        assertEquals(stored.get("assign_id"), assignment("Leaf and bark collection").get("assign_id"));
        assertEquals("SUB_SCI", assignment("Leaf and bark collection").get("sub_id").getAsString());

        modify(app, "Leaf and bark collection", "dialog_modify_Delete_TextView");
        // tv_deleteBtn confirms the deletion; after one countdown the record is gone from the
        // data, so find returns null.
        app.tap("tv_deleteBtn");
        countDown(app);
        assertFalse(app.shows("Leaf and bark collection"));
        assertEquals(null, find("ct_assignments", "title", "Leaf and bark collection"));
    }

    @Test
    public void aGifPhotoIsSentWhole() throws Exception {
        AppDriver app = newAssignment();
        grantMedia(app);
        app.tap("frag_post_Attachment_ImageButton");
        app.tap("dialog_attachment_GoToGallery_TextView");
        // The gallery answers with a GIF image instead of the default picture.
        app.gallery("gif");
        send(app, "Bird drawing", "Colour the bird.");
        assertTrue(app.shows("Bird drawing"));
        String url = assignment("Bird drawing").getAsJsonArray("files").get(0).getAsString();
        // The file name is the URL's last path segment; a stored size above 1000 bytes is the
        // test's check that the GIF arrived whole.
        assertTrue(Files.size(StandInServer.data().file(url.substring(url.lastIndexOf('/') + 1))) > 1000);
    }

    @Test
    public void backFromTheRecorderClosesTheNewAssignment() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        app.tap("fragNb_addPost_ImageView");
        // Recording and storage permissions are granted first so that the audio button opens
        // AudioRecordingActivity directly.
        shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("frag_post_Audio_ImageButton");
        assertEquals(AudioRecordingActivity.class, app.current().getClass());
        // The recorder's left title button returns past the compose screen to the Assignments
        // list.
        app.tap("titleLayout_left_TextView");
        assertEquals(AssignmentActivity.class, app.current().getClass());
    }

    @Test
    public void anAssignmentNeedsRecipientsAFileAndADueTimeAfterTheStart() throws Exception {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        app.tap("fragNb_addPost_ImageView");
        app.type("messageSearchET", "Too late");
        // Checks run in order: contacts first, then the message, then the due time; a title alone
        // does not count as the message.
        app.tap("frag_post_Send_ImageButton");
        assertTrue(app.shows("Please select at least one contact"));

        app.tap("frag_post_AddUsers_ImageButton");
        app.tapText("Class 6 B");
        app.tap("titleLayout_right_TextView");
        app.tap("frag_post_Send_ImageButton");
        assertTrue(app.shows("Please enter the message"));

        app.tap("frag_post_Attachment_ImageButton");
        pickFile(app);
        LocalDate today = LocalDate.now();
        // Both times fall on the same day two days ahead, with the due time 09:00 an hour before
        // the 10:00 start, so the due-time check refuses.
        pickDate(app, "datess", today.plusDays(2));
        pickTime(app, "time", 10, 0);
        pickDate(app, "closedate", today.plusDays(2));
        pickTime(app, "endtime", 9, 0);
        app.tap("frag_post_Send_ImageButton");
        assertTrue(app.shows("Due date time can not be less than assignment date time"));
        // After the countdown no record titled "Too late" exists, so the refused form stored
        // nothing.
        countDown(app);
        assertEquals(null, find("ct_assignments", "title", "Too late"));
    }

    @Test
    public void aMarkAboveTheMaximumIsRefused() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        search(app, "Fractions");
        inRow(app, "Fractions worksheet", "student_list").performClick();
        app.settle();
        app.tapText("Late Submission");
        EditText mark = (EditText) app.find("entermark_Edt");
        // 25 is above the worksheet's maximum mark, so the error shows and the stored marks keep
        // the reset value "0".
        mark.setText("25");
        mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
        assertTrue(app.shows("Entered mark is greater than maximum mark"));
        assertEquals("0", submission("SUB3").get("marks").getAsString());
    }

    @Test
    public void theSubmissionsOfAnAssignmentDeletedMeanwhileShowTheServersError() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("AS");
        Data data = StandInServer.data();
        // The record is removed under the data's lock while the list still shows it, so the row's
        // button asks for an assignment id the server no longer has.
        synchronized (data) {
            data.list("ct_assignments").remove(data.list("ct_assignments").get(2)); // "Plant cell diagram"
        }
        inRow(app, "Plant cell diagram", "student_list").performClick();
        app.settle();
        assertEquals(AssignmentStudentListActivity.class, app.current().getClass());
        // The server's error text for id 3 is shown, together with the screen's empty-list
        // message.
        assertTrue(app.shows("Unknown assignment: 3"));
        assertTrue(app.shows("No notices yet"));
    }

    @Test
    public void theClassDiaryListPagesAndFilters() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("CY");
        assertEquals(ClassDairyListViewActivity.class, app.current().getClass());
        assertTrue(app.shows("Multiplication tables 12 to 15"));
        // After scrolling to the end the diary list holds 11 entries from the reset data.
        assertEquals(11, scrollToEnd(app, "announcement").getAdapter().getItemCount());

        search(app, "mixtures");
        assertEquals(1, rows(app));
        assertTrue(app.shows("Lab: separating mixtures"));
        app.tap("closesearch");

        // English alone gives three entries; adding Class 5 A narrows them to one.
        app.choose("sp_category", "English");
        assertEquals(3, rows(app));
        app.choose("Contact", "Class 5 A");
        assertEquals(1, rows(app));
        assertTrue(app.shows("Chapter 4 reading"));
    }

    @Test
    public void aDiaryEntryIsAddedWithAFileThenEditedAndDeleted() throws Exception {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("CY");
        app.tap("addclassDairy_ImageView");
        app.tap("frag_post_AddUsers_ImageButton");
        app.tapText("Class 6 B");
        app.tap("titleLayout_right_TextView");
        app.tap("frag_post_Attachment_ImageButton");
        pickFile(app);
        app.type("messageSearchET", "Bring a leaf");
        app.type("frag_post_TextMessage_EditText", "Bring one leaf for tomorrow's lab.");
        // The diary form uses sp_subject and sp_type spinners instead of sp_category.
        app.choose("sp_subject", "Science");
        app.choose("sp_type", "Home Work");
        pickDate(app, "datess", LocalDate.now());
        app.tap("frag_post_Send_ImageButton");
        countDown(app);
        countDown(app);
        app.drawer("CY"); // the list reloads when opened again
        assertEquals(ClassDairyListViewActivity.class, app.current().getClass());
        assertTrue(app.shows("Bring a leaf"));
        JsonObject stored = assignment("Bring a leaf");
        // Diary entries are stored in the same ct_assignments list with kind CD, and Home Work is
        // stored as asg_typ H.
        assertEquals("CD", stored.get("kind").getAsString());
        assertEquals("H", stored.get("asg_typ").getAsString());
        assertEquals("[\"C102\"]", stored.get("tar_users").toString());
        assertEquals(1, stored.getAsJsonArray("files").size());

        modify(app, "Bring a leaf", "dialog_modify_Edit_TextView");
        assertEquals(ComposeClassDiaryActivity.class, app.current().getClass());
        app.type("messageSearchET", "Bring two leaves");
        app.tap("frag_post_Send_ImageButton");
        countDown(app);
        countDown(app);
        app.drawer("CY");
        assertTrue(app.shows("Bring two leaves"));
        // The same assign_id after editing shows the diary entry was updated, not duplicated.
        assertEquals(stored.get("assign_id"), assignment("Bring two leaves").get("assign_id"));

        modify(app, "Bring two leaves", "dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        countDown(app);
        assertFalse(app.shows("Bring two leaves"));
        assertEquals(null, find("ct_assignments", "title", "Bring two leaves"));
    }

    /**
     * Throws instead of returning null, so a missing record fails with its title in the message.
     */
    static JsonObject assignment(String title) {
        JsonObject row = find("ct_assignments", "title", title);
        if (row == null) {
            throw new AssertionError("no assignment " + title);
        }
        return row;
    }

    /**
     * Scans the named list under the data's lock for the first record whose field, read as a
     * string, equals value, skipping records without that field; it returns a deep copy so later
     * server changes leave the test's copy as it was, or null when nothing matches.
     */
    static JsonObject find(String list, String field, String value) {
        Data data = StandInServer.data();
        synchronized (data) {
            for (JsonObject row : data.records(list)) {
                if (row.has(field) && value.equals(row.get(field).getAsString())) {
                    return row.deepCopy();
                }
            }
        }
        return null;
    }
}
