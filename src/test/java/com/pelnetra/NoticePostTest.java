/*
 * Drives the notice board's post flows for an activated user: category filtering, composing with
 * recipients and attachments, editing, deleting, blocking, likes, comments, the recipients screen,
 * and image, video, audio and link notices. Each test starts from data reset by the @Before
 * method, acts through AppDriver on the screens, then checks both what is shown and the stored
 * notice in StandInServer's data. The search helper narrows the board to one notice. The stored
 * helper fetches that notice's record by the start of its text. stored returns a deep copy taken
 * under the data's lock, so an assertion reads a snapshot that later changes to the data do not
 * alter.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelnetra.activities.ComposeActivity;
import com.pelnetra.activities.ContactActivity;
import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.activities.NoticeboardImageActivity;
import com.pelnetra.activities.NoticeboardMesActivity;
import com.pelnetra.activities.SpecificNoticeBoardActivity;
import com.pelnetra.model.comment.CommentListData;
import com.pelnetra.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

/** Notice board posts: filter, post, edit, delete, likes, comments, recipients, media. */
@RunWith(RobolectricTestRunner.class)
public class NoticePostTest {

    /**
     * Text of a notice the activated user wrote; the filter, edit and delete tests find it through
     * the search helper.
     */
    private static final String OWN_POST = "Parent-teacher meeting for Class 5 A and Class 6 B on Saturday, 15 February, from 10 AM.";

    /** Types into the board's search box and presses the keyboard's search key. */
    private static void search(AppDriver app, String text) {
        app.type("fragNb_search_EditText", text);
        app.key("fragNb_search_EditText", null);
    }

    /** The stand-in's stored notice whose text starts so. */
    private static JsonObject stored(String textStart) {
        // Reads under the data's lock as every other access in these tests does; the first notice
        // whose text starts with the prefix is returned, and null when none does.
        synchronized (StandInServer.data()) {
            for (JsonObject notice : StandInServer.data().records("notices")) {
                if (notice.get("msg_text").getAsString().startsWith(textStart)) {
                    // A deep copy, so assertions are not affected by later changes to the stored
                    // record.
                    return notice.deepCopy();
                }
            }
        }
        return null;
    }

    @Before
    public void seedData() {
        // Runs before every test, since several tests change notices' text, state, likes and
        // comments, and two add new notices.
        StandInServer.resetData();
    }

    @Test
    public void switchingACategoryOffHidesItsNoticesUntilSwitchedOnAgain() {
        AppDriver app = StartTest.activate("9123456780");
        // Opening the filter, toggling General and submitting hides that category; the search then
        // shows the user's own notice is gone, so it belongs to General.
        app.tap("fragNb_filter_ImageView");
        app.tapText("General");
        app.tap("tv_submitBtn");
        search(app, "Parent-teacher");
        assertFalse(app.shows(OWN_POST));

        // Toggling the same category again and submitting brings its notices back.
        app.tap("fragNb_filter_ImageView");
        app.tapText("General");
        app.tap("tv_submitBtn");
        search(app, "Parent-teacher");
        assertTrue(app.shows(OWN_POST));
    }

    @Test
    public void aNoticeWithRecipientsAndAnImageIsPostedAndHeadsTheList() throws Exception {
        // Permissions are granted up front so the attachment dialog can reach the gallery without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver app = StartTest.activate("9123456780");
        app.tap("fragNb_addPost_ImageView");
        app.tap("compose_To_TextView");
        assertEquals(ContactActivity.class, app.current().getClass());
        app.tapText("Class 6 B");
        // The title bar's right button returns the picked group to compose, whose To line then
        // names it.
        app.tap("titleLayout_right_TextView");
        assertTrue(app.shows("To: Class 6 B"));
        app.type("compose_Message_EditText", "Sports kit photos for Class 6 B");

        app.tap("compose_Attach_ImageView");
        app.tap("dialog_attachment_GoToGallery_TextView");
        // Passing false picks an image; the video test passes true.
        app.gallery(false);
        assertEquals(ComposeActivity.class, app.current().getClass());
        // Sending returns to the board, where the new notice and its recipient line must show.
        app.tap("compose_Send_Button");

        assertEquals(NoticeboardActivity.class, app.current().getClass());
        assertTrue(app.shows("Sports kit photos for Class 6 B"));
        assertTrue(app.shows("Class 6 B"));
        JsonObject notice = stored("Sports kit photos");
        // Stored as type I, with the one picked group's id as the only target and one media entry.
        assertEquals("I", notice.get("msg_typ").getAsString());
        assertEquals("[\"C102\"]", notice.get("tar_users").toString());
        assertEquals(1, notice.getAsJsonArray("media").size());
    }

    @Test
    public void theAuthorEditsANoticeAndTheListShowsTheNewText() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Parent-teacher");
        app.tap("noticeboard_item_Modify_ImageView");
        // Edit opens compose with the notice, where the typed text replaces the old message.
        app.tap("dialog_modify_Edit_TextView");
        app.type("compose_Message_EditText", "Parent-teacher meeting moved to Monday, 17 February.");
        app.tap("compose_Send_Button");

        // Searching again shows the edited text has replaced the old one on the board.
        search(app, "Parent-teacher");
        assertTrue(app.shows("Parent-teacher meeting moved to Monday, 17 February."));
        assertFalse(app.shows(OWN_POST));
    }

    @Test
    public void theAuthorDeletesANoticeAndTheListReloadsWithoutIt() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Parent-teacher");
        app.tap("noticeboard_item_Modify_ImageView");
        app.tap("dialog_modify_Delete_TextView");
        // Deleting one's own notice asks for confirmation before the request is sent.
        assertTrue(app.shows("Do you want to delete the post?"));
        app.tap("tv_deleteBtn");
        assertTrue(app.shows("Deleted successfully"));
        // Idles the main looper for five seconds so delayed work posted after the success message
        // runs, then settles the screens before checking the board.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.settle();

        assertFalse(app.shows(OWN_POST));
        assertTrue(app.shows("Art exhibition entries close on 14 March. Submit your work to the art room."));
        // Deleting marks the stored notice with state D rather than removing it, so stored still
        // finds it.
        assertEquals("D", stored("Parent-teacher").get("stat").getAsString());
    }

    @Test
    public void likingANoticeCountsItAndListsTheLiker() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Art exhibition");
        // Each tap toggles the like: 1 Like, then 0 Like with the stored list emptied, then liked
        // again.
        app.tap("noticeboard_item_Like_ImageView");
        assertTrue(app.shows("1 Like"));
        app.tap("noticeboard_item_Like_ImageView");
        assertTrue(app.shows("0 Like"));
        assertEquals(0, stored("Art exhibition").getAsJsonArray("likes").size());
        app.tap("noticeboard_item_Like_ImageView");
        // Tapping the like count lists who liked the notice.
        app.tapText("1 Like");
        assertTrue(app.shows("Ravi Kumar"));
        assertEquals(1, stored("Art exhibition").getAsJsonArray("likes").size());
    }

    @Test
    public void theRecipientsLineListsEveryoneTheNoticeReached() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Parent-teacher");
        // The recipients line joins the groups' names with commas; tapping it opens
        // NoticeboardMesActivity listing people in those groups.
        app.tapText("Class 5 A, Class 6 B");
        assertEquals(NoticeboardMesActivity.class, app.current().getClass());
        assertTrue(app.shows("Aarav Pillai"));
        assertTrue(app.shows("Farhan Ali"));
    }

    @Test
    public void anImageOpensFullScreen() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Annual sports day: results");
        // The first image opens the full-screen viewer, whose pager has one page for this notice's
        // single image.
        app.tap("image1_ImageView");
        assertEquals(NoticeboardImageActivity.class, app.current().getClass());
        assertTrue(app.shows("Anita Menon"));
        assertEquals(1, ((ViewPager) app.find("viewPager")).getAdapter().getCount());
    }

    @Test
    public void aNotificationsNoticeShowsItsLikersAndCommentsAndTakesANewComment() {
        AppDriver app = StartTest.activate("9123456780");
        // The drawer's NT entry (the notifications screen) calls this.
        Navigator.startNotificationActivity(app.current(), "SCH001");
        // Lets the notifications screen come up before its row is tapped.
        app.settle();
        app.tapText("Ravi Kumar commented on Annual sports day: results and photos.");
        assertEquals(SpecificNoticeBoardActivity.class, app.current().getClass());
        // The like count opens the list of likers; back returns to the notice before the comment
        // count is tapped.
        app.tap("noticeboard_item_LikeCount_TextView");
        assertTrue(app.shows("Ravi Kumar"));
        app.back();
        app.tap("noticeboard_item_CommentCount_TextView");
        assertTrue(app.shows("1 Comment"));
        ListView comments = (ListView) app.find("frag_comment_CommentsList_ListView");
        // Reads the first comment's content straight from the list's adapter.
        assertEquals("What a day!", ((CommentListData) comments.getAdapter().getItem(0)).getCom_cont());

        app.type("frag_comment_Comments_EditText", "See you at the prize day.");
        // Sending appends the comment at position 1, turns the count into 2 Comments and stores
        // the new comment.
        app.tap("frag_comment_Send_Button");
        assertTrue(app.shows("2 Comments"));
        comments = (ListView) app.find("frag_comment_CommentsList_ListView");
        assertEquals("See you at the prize day.", ((CommentListData) comments.getAdapter().getItem(1)).getCom_cont());
        assertEquals(2, stored("Annual sports day: results").getAsJsonArray("comments").size());
    }

    @Test
    public void aBoardRowsCommentCountOpensItsCommentsAndTheRowCountsTheNewOne() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Welcome back");
        app.tap("noticeboard_item_CommentCount_TextView");
        app.type("frag_comment_Comments_EditText", "Good to be back.");
        app.tap("frag_comment_Send_Button");
        app.back();
        // Back on the board, the row's count must already read 1 Comment.
        assertTrue(app.shows("1 Comment"));
        assertEquals(1, stored("Welcome back").getAsJsonArray("comments").size());
    }

    @Test
    public void aNoticeNeedsRecipientsAndContentBeforeItIsSent() {
        AppDriver app = StartTest.activate("9123456780");
        // Counts the stored notices first, so the end can show that neither refused send stored
        // anything.
        int before;
        synchronized (StandInServer.data()) {
            before = StandInServer.data().records("notices").size();
        }
        app.tap("fragNb_addPost_ImageView");
        app.type("compose_Message_EditText", "No one to send this to");
        // With no recipient, sending is refused with a dialog, which OK dismisses.
        app.tap("compose_Send_Button");
        assertTrue(app.shows("Please select at least one contact"));
        app.tapText("OK");

        app.tap("compose_To_TextView");
        app.tapText("Class 5 A");
        app.tap("titleLayout_right_TextView");
        // Text of spaces only counts as empty, so sending is refused with the empty-message string
        // and compose stays open.
        app.type("compose_Message_EditText", "  ");
        app.tap("compose_Send_Button");
        assertTrue(app.shows(app.current().getString(R.string.compose_empty_message)));
        assertEquals(ComposeActivity.class, app.current().getClass());
        synchronized (StandInServer.data()) {
            assertEquals(before, StandInServer.data().records("notices").size());
        }
    }

    @Test
    public void anotherAuthorsNoticeCanOnlyBeBlocked() {
        AppDriver app = StartTest.activate("9123456780");
        // Without a search, the first row's modify icon belongs to another author's notice, the
        // one stored checks below.
        app.tap("noticeboard_item_Modify_ImageView");
        // For another author the edit entry's layout is GONE and the delete entry acts as block.
        assertEquals(View.GONE, app.find("dialog_modify_Edit_LinearLayout").getVisibility());
        assertFalse(app.find("dialog_modify_Edit_TextView").isShown());
        app.tap("dialog_modify_Delete_TextView");
        assertTrue(app.shows("Do you want to block the post?"));
        app.tap("tv_deleteBtn");
        assertTrue(app.shows("Blocked successfully"));
        // Blocking sets the stored state to B.
        assertEquals("B", stored("Art exhibition").get("stat").getAsString());
    }

    @Test
    public void deletingANoticeRemovedMeanwhileShowsTheServersMessage() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Parent-teacher");
        // Marking the notice D in the data after the board has shown it makes the later delete
        // request find it already removed.
        synchronized (StandInServer.data()) {
            for (JsonObject notice : StandInServer.data().records("notices")) {
                if (notice.get("msg_text").getAsString().startsWith("Parent-teacher")) {
                    notice.addProperty("stat", "D");
                }
            }
        }
        app.tap("noticeboard_item_Modify_ImageView");
        app.tap("dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        // The server's message is shown in place of the success text.
        assertTrue(app.shows("This post has been removed"));
        assertFalse(app.shows("Deleted successfully"));
    }

    @Test
    public void anEditedLinkNoticeStaysALink() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "transport schedule");
        app.tap("noticeboard_item_Modify_ImageView");
        app.tap("dialog_modify_Edit_TextView");
        // The new text holds a web address, and the edit keeps the notice's type L.
        app.type("compose_Message_EditText", "Updated bus timings: https://www.greenfield.example/transport");
        app.tap("compose_Send_Button");

        search(app, "Updated bus timings");
        assertTrue(app.shows("https://www.greenfield.example/transport"));
        assertEquals("L", stored("Updated bus timings").get("msg_typ").getAsString());
    }

    @Test
    public void aPickedVideoIsPostedAsAVideoNotice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver app = StartTest.activate("9123456780");
        app.tap("fragNb_addPost_ImageView");
        app.tap("compose_To_TextView");
        app.tapText("Class 5 A");
        app.tap("titleLayout_right_TextView");
        app.tap("compose_Attach_ImageView");
        app.tap("dialog_attachment_GoToGallery_TextView");
        // Passing true picks a video.
        app.gallery(true);
        app.tap("compose_Send_Button");
        JsonObject notice;
        synchronized (StandInServer.data()) {
            // The new notice is read as the last stored record, copied under the lock.
            notice = StandInServer.data().records("notices").get(StandInServer.data().records("notices").size() - 1).deepCopy();
        }
        // Stored as type M with one media entry, and the board's row shows the video play icon.
        assertEquals("M", notice.get("msg_typ").getAsString());
        assertEquals(1, notice.getAsJsonArray("media").size());

        assertTrue(app.find("nb_videoPlay_ImageView").isShown());
    }

    @Test
    public void aVideoNoticePlaysAndMovesIntoTheFullScreenWindow() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Annual sports day practice");
        // Tapping play puts the player view as the first child of the row's media frame.
        app.tap("nb_videoPlay_ImageView");
        ViewGroup row = (ViewGroup) app.find("main_media_frame");
        View player = row.getChildAt(0);
        assertTrue(player.isShown());
        assertEquals(null, ((View) row.getParent()).findViewById(R.id.nb_Media_player)); // the row's one player is the board's
        // The full-screen button moves that same player into a dialog, shown by the player's root
        // view being the dialog's decor view.
        row.findViewById(R.id.exo_fullscreen_button).performClick();
        app.settle();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertSame(full.getWindow().getDecorView(), player.getRootView());
    }

    @Test
    public void anAudioNoticePlaysInItsRow() throws Exception {
        // phoneParts is called before activation, as the home menu test does before its website
        // row.
        AppDriver.phoneParts();
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Republic Day assembly");
        app.tap("nb_audioPlay_ImageView");
        assertTrue(app.find("nb_audio_Pause_ImageButton").isShown());
        // 01:05 is the audio's length shown once playback starts.
        assertTrue(app.shows("01:05"));
    }

    @Test
    public void anAudioNoticeSavedOnTheDevicePlaysTheSavedCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes a file with only an ID3 header under the external cache's management_app folder,
        // named as the notice's audio.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "management_app/anthem.mp3");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[] {'I', 'D', '3'});
        ArrayList<DataSource> played = new ArrayList<>();
        // The provider records every data source the player is given and reports a length of 65000
        // ms, which shows as 01:05; played.get(0) is the first source opened.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(65000, 0);
        });
        AppDriver app = StartTest.activate("9123456780");
        search(app, "Republic Day assembly");
        app.tap("nb_audioPlay_ImageView");
        assertTrue(app.shows("01:05"));
        // The first source opened must be the saved file's path.
        assertEquals(DataSource.toDataSource(saved.getAbsolutePath()), played.get(0));
    }

    @Test
    public void aLinkNoticeOpensItsAddressInTheBrowser() {
        AppDriver app = StartTest.activate("9123456780");
        search(app, "transport schedule");
        // Tapping the address starts an ACTION_VIEW intent outside the app, kept in outside, with
        // the address as its data.
        app.tapText("https://www.greenfield.example/transport");
        assertEquals(Intent.ACTION_VIEW, app.outside.getAction());
        assertEquals("https://www.greenfield.example/transport", app.outside.getDataString());
    }
}
