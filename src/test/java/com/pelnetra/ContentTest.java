/*
 * Drives the Content Library and Live Class screens: listing, paging, filtering, searching,
 * posting, editing, copying, deleting, attendance and opening image, video and audio items. Each
 * test begins with open, which starts StandInServer, resets its data, logs in and picks a drawer
 * entry. Changes are checked both on screen and in the server's lists, read under the data's lock,
 * often as a count taken before and after. waitFor advances the main looper one second at a time
 * so the screens' timers run. Row counts and time picking come from AssignmentTest, and ticking
 * contacts from DocumentTest.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelnetra.activities.AudioPlay;
import com.pelnetra.activities.ClibVimeoActivity;
import com.pelnetra.activities.ContentImageActivity;
import com.pelnetra.activities.ContentLibraryActivity;
import com.pelnetra.activities.LiveClass;
import com.pelnetra.activities.OnlineClassStudentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

/** Content library and online classes (drawer LB, LC), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /** Opens a drawer entry of the notice board by its name (the closed drawer lays out no rows). */
    static AppDriver open(String menu) {
        // Starting the server and resetting its data here gives each test the same records, since
        // this class has no @Before method.
        StandInServer.start();
        StandInServer.resetData();
        AppDriver app = StartTest.activate("9123456780");
        app.drawer(menu);
        return app;
    }

    static void search(AppDriver app, String text) {
        EditText search = (EditText) app.find("messageSearchET");
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /** Lets the success dialog's 4-second countdown run out. */
    static void waitForSuccessDialog(AppDriver app) {
        // Five seconds covers the dialog's four-second countdown with a second to spare.
        waitFor(app, 5);
    }

    /** Lets the screen's timers (send countdown, success dialog) run for that many seconds. */
    static void waitFor(AppDriver app, int seconds) {
        // Advancing one second at a time with a settle after each lets every timer step, and any
        // request it starts, finish before the next second runs.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.settle();
        }
        app.settle(); // the screen it closed to reloads
    }

    static int count(String table) {
        synchronized (StandInServer.data()) {
            // The size is read under the data's lock, the same lock the other tests take when
            // changing the data.
            return StandInServer.data().list(table).size();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp-normal")
    public void theLibraryListsItemsPagesFiltersAndSearches() {
        AppDriver app = open("Content Library");
        assertEquals(ContentLibraryActivity.class, app.current().getClass());
        assertTrue(app.shows("Indian National Movement timeline"));
        app.choose("Group", "Specific");
        app.choose("Group", "All");
        // Scrolled to the end twice, so the list reaches the later items and holds 17 rows in all.
        app.scrollToEnd("announcement");
        app.scrollToEnd("announcement");
        assertTrue(app.shows("Mathematics revision note 12"));
        assertEquals(17, AssignmentTest.rows(app));

        ((Spinner) app.find("sp_category")).setSelection(3); // Science
        app.settle();
        assertTrue(app.shows("The water cycle"));
        assertFalse(app.shows("Indian National Movement timeline"));
        search(app, "water");
        assertTrue(app.shows("The water cycle"));
        assertFalse(app.shows("Indian National Movement timeline"));
    }

    @Test
    public void aLibraryItemIsDeletedFromItsMenu() {
        AppDriver app = open("Content Library");
        int before = count("ct_library");
        // The first row's menu is used; the later check that the first listed title is gone ties
        // the deletion to that row.
        app.tap("noticeboard_item_Modify_ImageView");
        app.tap("dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        waitForSuccessDialog(app);
        assertEquals(before - 1, count("ct_library"));
        assertFalse(app.shows("Indian National Movement timeline"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp-normal")
    public void onlineClassesListPageFilterAndAZoomClassOpensTheAddressTheServerGives() {
        AppDriver app = open("Live Class");
        assertEquals(LiveClass.class, app.current().getClass());
        assertTrue(app.shows("Map reading practice"));
        app.choose("Group", "Specific");
        app.choose("Group", "All");
        app.scrollToEnd("announcement");
        app.scrollToEnd("announcement");
        assertTrue(app.shows("Social Studies weekly class 10"));
        // After two scrolls to the end the class list holds 14 rows.
        assertEquals(14, AssignmentTest.rows(app));

        ((Spinner) app.find("sp_category")).setSelection(4); // Social Studies
        app.settle();
        assertTrue(app.shows("Map reading practice"));
        assertFalse(app.shows("Science exhibition briefing"));
        app.tap("joinclass_LL");
        // Joining sends an intent out of the app, and its address is the one the server gave for
        // the class.
        assertEquals("https://live.schoolapp.example/z/4?host=ST06", app.outside.getDataString());
    }

    @Test
    public void anOnlineClassIsDeletedFromItsMenu() {
        AppDriver app = open("Live Class");
        int before = count("ct_live_classes");
        app.tap("online_class_item_Modify_ImageView");
        app.tap("dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        waitForSuccessDialog(app);
        assertEquals(before - 1, count("ct_live_classes"));
        assertFalse(app.shows("Map reading practice"));
    }

    /** Fills the new-class form of LiveClass's "+" for tomorrow from..to (hour, minute) and sends it. */
    static AppDriver scheduleClass(String title, String group, int fromH, int fromM, int toH, int toM) {
        AppDriver app = open("Live Class");
        app.tap("fragNb_addPost_ImageView");
        app.type("session_title_Txt", title);
        ((Spinner) app.find("subject_sp")).setSelection(1);
        ((Spinner) app.find("session_type_sp")).setSelection(1);
        app.settle();
        app.tap("frag_post_AddUsers_ImageButton");
        // The contact is ticked through its row's checkbox, since the picker selects by checkbox
        // here.
        DocumentTest.tick(app, group, "group_contact_list_SelectedStatus_CheckBox");
        app.tap("titleLayout_right_TextView");
        pickSlot(app, fromH, fromM, toH, toM);
        return app;
    }

    /** Picks tomorrow from..to on the class form and sends it. */
    static void pickSlot(AppDriver app, int fromH, int fromM, int toH, int toM) {
        app.tap("sessiondate_Txt");
        app.date(LocalDate.now().plusDays(1));
        AssignmentTest.pickTime(app, "start_time_Txt", fromH, fromM);
        AssignmentTest.pickTime(app, "end_time_Txt", toH, toM);
        app.tap("frag_post_Send_ImageButton");
    }

    @Test
    public void anOnlineClassIsScheduledAndFoundInTheList() {
        AppDriver app = scheduleClass("Decimals practice", "Class 5 A", 7, 0, 7, 40);
        // Sixteen seconds lets the send countdown and the success dialog run out, after which the
        // screen returns to LiveClass.
        waitFor(app, 16);
        synchronized (StandInServer.data()) {
            assertTrue(StandInServer.data().list("ct_live_classes").toString().contains("Decimals practice"));
        }
        assertEquals(LiveClass.class, app.current().getClass());
        search(app, "Decimals");
        assertTrue(app.shows("Decimals practice"));
    }

    @Test
    public void aSlotTakenByAClassOfTheSameGroupIsRefused() {
        AppDriver app = scheduleClass("Extra science", "Class 6 B", 10, 10, 10, 30);
        // The slot overlaps a class of the same group in the reset data, so the refusal shows
        // right after sending; after 12 seconds no record with this title exists.
        assertTrue(app.shows("Slots already Exists!"));
        waitFor(app, 12);
        synchronized (StandInServer.data()) {
            assertFalse(StandInServer.data().list("ct_live_classes").toString().contains("Extra science"));
        }
    }

    @Test
    public void attendanceOfAPastClassIsMarkedByHand() {
        AppDriver app = open("Live Class");
        search(app, "Fractions");
        app.tap("student_list_LL");
        assertEquals(OnlineClassStudentListActivity.class, app.current().getClass());
        assertTrue(app.shows("Mark absent"));
        app.tap("online_class_student_Mark");
        synchronized (StandInServer.data()) {
            // The first class record now holds stat A, so the tap marked the student absent, and
            // the button then offers the opposite action.
            assertTrue(StandInServer.data().list("ct_live_classes").get(0).toString().contains("\"stat\":\"A\""));
        }
        assertTrue(app.shows("Mark present"));
    }

    @Test
    public void anImageItemOpensFullScreen() {
        AppDriver app = open("Content Library");
        search(app, "water");
        app.tap("lay");
        assertEquals(ContentImageActivity.class, app.current().getClass());
    }

    @Test
    public void aVideoItemOpensThePlayer() {
        AppDriver app = open("Content Library");
        search(app, "Fractions");
        app.tap("lay");
        assertEquals(ClibVimeoActivity.class, app.current().getClass());
        // The player receives the video's id in the Video_url extra.
        assertEquals("76979871", app.current().getIntent().getStringExtra("Video_url"));
    }

    @Test
    public void anAudioItemPlaysAndShowsItsWholeLength() throws Exception {
        AppDriver.phoneParts();
        // Robolectric's MediaPlayer shadow reports a length of 185000 ms for any source; 185
        // seconds is 3 minutes 5 seconds, shown as 03:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        AppDriver app = open("Content Library");
        search(app, "folk");
        app.tap("lay");
        assertEquals(AudioPlay.class, app.current().getClass());
        app.tap("nb_audioPlay_ImageView");
        assertTrue(app.shows("03:05"));
    }

    @Test
    public void aNewLibraryItemIsPostedAndFoundInTheList() {
        AppDriver app = open("Content Library");
        app.tap("fragNb_addPost_ImageView");
        ((Spinner) app.find("sp_category")).setSelection(1);
        app.type("messageSearchET", "Decimal place value");
        app.type("frag_post_TextMessage_EditText", "Worksheet on tenths and hundredths.");
        app.tap("frag_post_AddUsers_ImageButton");
        DocumentTest.tick(app, "Class 5 A", "group_contact_list_SelectedStatus_CheckBox");
        app.tap("titleLayout_right_TextView");
        app.tap("frag_post_Send_ImageButton");
        waitFor(app, 16);
        synchronized (StandInServer.data()) {
            assertTrue(StandInServer.data().list("ct_library").toString().contains("Decimal place value"));
        }
        assertEquals(ContentLibraryActivity.class, app.current().getClass());
        search(app, "Decimal");
        assertTrue(app.shows("Decimal place value"));
    }

    @Test
    public void anOnlineClassIsEditedFromItsMenu() {
        AppDriver app = open("Live Class");
        app.tap("online_class_item_Modify_ImageView");
        app.tap("dialog_modify_Edit_TextView");
        app.type("session_title_Txt", "Map reading with atlases");
        app.tap("frag_post_Send_ImageButton");
        waitFor(app, 16);
        synchronized (StandInServer.data()) {
            assertTrue(StandInServer.data().list("ct_live_classes").toString().contains("Map reading with atlases"));
        }
    }

    @Test
    public void anOnlineClassIsCopiedFromItsMenu() {
        AppDriver app = open("Live Class");
        int before = count("ct_live_classes");
        app.tap("online_class_item_Modify_ImageView");
        // The Forword entry opens a copy of the class; with a new title and a new slot it is
        // stored as one more record, so the count grows by one.
        app.tap("dialog_modify_Forword_TextView");
        app.type("session_title_Txt", "Map reading, second group");
        pickSlot(app, 15, 0, 15, 40);
        waitFor(app, 16);
        assertEquals(before + 1, count("ct_live_classes"));
        assertEquals(LiveClass.class, app.current().getClass());
        search(app, "second group");
        assertTrue(app.shows("Map reading, second group"));
    }

    @Test
    public void aLibraryItemIsEditedFromItsMenu() {
        AppDriver app = open("Content Library");
        app.tap("noticeboard_item_Modify_ImageView");
        app.tap("dialog_modify_Edit_TextView");
        app.type("messageSearchET", "Freedom movement timeline");
        app.tap("frag_post_Send_ImageButton");
        // After the edit and the wait the list reloads, and searching finds the new title.
        waitFor(app, 16);
        assertEquals(ContentLibraryActivity.class, app.current().getClass());
        search(app, "Freedom");
        assertTrue(app.shows("Freedom movement timeline"));
    }
}
