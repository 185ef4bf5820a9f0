/*
 * Robolectric tests of the lounge and feedback screens, started from the drawer after
 * StartTest.activate logs in with a Greenfield number. search() types into a field and then calls
 * app.key on it. openLoungeFolder() launches HomeActivity directly with Greenfield's extras and
 * opens the Annual Day 2024 folder. thread() reads a feedback thread back from StandInServer's
 * data, and attachPhoto() feeds a camera result through the attachment screen by hand. The tests
 * check lounge paging, search and read counts, folder files, the feedback form's required fields,
 * list filters, replies with attachments and refused replies.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetra.activities.FeedBackAttachmentOptionActivity;
import com.pelnetra.activities.HomeActivity;
import com.pelnetra.activities.ImageActivity;
import com.pelnetra.activities.LoungeDetailsGridViewActivity;
import com.pelnetra.activities.ReadUnreadCount;
import com.pelnetra.activities.SpecificFeedbackActivity;
import com.pelnetra.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.Data;
import standin.StandInServer;

/** Lounge and feedback, from the notice board's drawer (LN, FB) and HomeActivity's LN, against the stand-in. */
@Config(qualifiers = "h6000dp") // tall enough that every drawer entry and list row is laid out
@RunWith(RobolectricTestRunner.class)
public class LoungeFeedbackTest {

    private static void search(AppDriver app, String id, String text) {
        app.type(id, text);
        app.key(id, null);
    }

    private static String text(View view) {
        // Any view that is not a TextView fails here with a ClassCastException.
        return ((TextView) view).getText().toString();
    }

    private static AppDriver openLoungeFolder() {
        AppDriver app = StartTest.activate("9123456780");
        // HomeActivity is started with the school's id, name and schlist_flag "N" as extras, after
        // which the Lounge entry and then the folder are tapped by their text.
        app.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("school_id", "SCH001").putExtra("school_name", "Greenfield Public School")
                .putExtra("schlist_flag", "N"));
        app.tapText("Lounge");
        app.tapText("Annual Day 2024");
        return app;
    }

    /** The thread of the school with this subject, as the stand-in holds it. */
    private static JsonObject thread(String subject) {
        Data data = StandInServer.data();
        synchronized (data) {
            // Returns the first thread with this subject as a deep copy. Unlike DocumentTest.doc,
            // a missing subject gives null, so tests can assert that nothing was stored.
            for (JsonObject thread : data.records("feedback_threads")) {
                if (subject.equals(Data.text(thread, "subject"))) {
                    return thread.deepCopy();
                }
            }
        }
        return null;
    }

    /** Attaches a photo through the attachment screen's camera entry. */
    private static void attachPhoto(AppDriver app) {
        app.tap("attachment_img");
        Activity picker = app.current();
        assertEquals(FeedBackAttachmentOptionActivity.class, picker.getClass());
        app.tap("dialog_attachment_TakePicture_TextView");
        // No camera runs here, so the picker gets RESULT_OK with no data, as if the
        // ACTION_IMAGE_CAPTURE request had come back.
        shadowOf(picker).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        app.settle();
        // Then the picker's own result code and intent are handed to the screen below, as if the
        // picker had finished. The request intent names the picker class so Robolectric can match
        // the request the screen started it with.
        shadowOf(app.current()).receiveResult(new Intent(app.current(), FeedBackAttachmentOptionActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle();
    }

    @Test
    public void theLoungeListsItsPostsPagesAndSearches() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Lounge");
        assertTrue(app.shows("Sports day highlights"));
        // All ten rows of the first page are bound at once, so the last one asks for the next page.
        assertEquals(12, ((RecyclerView) app.find("fragNb_RecyclerView")).getAdapter().getItemCount());
        app.scrollToEnd("fragNb_RecyclerView");
        assertTrue(app.shows("Onam celebrations"));

        // After search only the one matching post is in the adapter.
        search(app, "fragNb_search_EditText", "quiz");
        assertTrue(app.shows("Inter-house quiz"));
        assertFalse(app.shows("Sports day highlights"));
        assertEquals(1, ((RecyclerView) app.find("fragNb_RecyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void aLoungePostsCountsOpenWhoHasReadItAndWhoHasNot() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Lounge");
        // The newest post, Sports day highlights, went to the Sports Team: two of its four have read it.
        assertEquals("2", text(app.find("msgReadCount_TextView", 1)));
        app.tap("msgReadLayout", 1);
        assertEquals(ReadUnreadCount.class, app.current().getClass());
        // Each list starts with its count line, followed by one name per line.
        assertEquals("Read (2)\nFarhan Ali\nNikhil Thomas", text(app.find("read_unread_Read_TextView")));
        assertEquals("Not read (2)\nBilal Rahman\nGovind Nambiar", text(app.find("read_unread_Unread_TextView")));

        app.back();
        // New library wing went to Class 5 A, and nobody has read it.
        app.tap("msgSendLayout", 2);
        assertEquals("Read (0)", text(app.find("read_unread_Read_TextView")));
        assertTrue(text(app.find("read_unread_Unread_TextView")).startsWith("Not read (5)\nAarav Pillai"));
    }

    @Test
    public void aLoungeFolderShowsItsFilesAndOneOpensFullScreen() {
        AppDriver app = openLoungeFolder();
        assertEquals(LoungeDetailsGridViewActivity.class, app.current().getClass());
        assertTrue(app.shows("Annual Day 2024"));
        // The folder holds three files.
        GridView grid = (GridView) app.find("gridView");
        assertEquals(3, grid.getAdapter().getCount());

        // Opening the second tile, index 1, must open the viewer on that same page.
        grid.getChildAt(1).performClick();
        app.settle();
        assertEquals(ImageActivity.class, app.current().getClass());
        assertTrue(app.shows("Annual Day 2024"));
        assertEquals(1, ((ViewPager) app.find("viewPager")).getCurrentItem());
    }

    @Test
    public void feedbackOnLoungeContentNeedsEveryFieldAndOpensAThread() {
        AppDriver app = openLoungeFolder();
        app.tap("feedBackButton");
        app.type("tv_titleTxt", "Annual Day photos");
        app.type("tv_message", "Could we get the full-size pictures?");
        // The category spinner was left unset, so the submit is refused and no thread is stored.
        app.tap("tv_submitBtn");
        assertTrue(app.shows("Fields can't be empty"));
        app.tapText("OK");
        assertTrue(thread("Annual Day photos") == null);

        // The form keeps the title and message typed before the alert, so picking the category is
        // enough for the submit to go through.
        app.choose("sp_category", "Admin"); // in the form the alert showed over
        app.tap("tv_submitBtn");
        assertTrue(app.shows("Feedback details"));
        JsonObject stored = thread("Annual Day photos");
        // Admin is stored as FC2, and the thread is tied to the logged-in number.
        assertEquals("FC2", Data.text(stored, "cat_id"));
        assertEquals("9123456780", Data.text(stored, "user_id"));

        app.back();
        app.tapText("Annual Day 2024");
        // After going back and opening the folder again, the form shows no category, so the same
        // refusal repeats.
        app.tap("feedBackButton"); // a new form has no category picked
        app.type("tv_titleTxt", "Annual Day videos");
        app.type("tv_message", "And the videos?");
        app.tap("tv_submitBtn");
        assertTrue(app.shows("Fields can't be empty"));
    }

    @Test
    public void theFeedbackListPagesSearchesAndFilters() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Feedback");
        assertTrue(app.shows("Bus overcrowding"));
        // The second page (the two oldest threads) follows once the tenth row is bound.
        app.scrollToEnd("feedbackRecycleView");
        assertTrue(app.shows("Bus 4 arrives late"));

        search(app, "schoolSearchET", "water");
        assertTrue(app.shows("Drinking water on the second floor"));
        assertFalse(app.shows("Bus overcrowding"));
        app.tap("clearMessage");
        assertTrue(app.shows("Bus overcrowding"));

        // Each filter is closed by its own cross before the next is set, so each check sees one
        // filter at a time.
        app.choose("sp_status", "Closed");
        assertTrue(app.shows("TC request"));
        assertFalse(app.shows("Canteen menu"));
        app.tap("close_status");
        app.choose("sp_category", "Academics");
        assertTrue(app.shows("Homework load in Class 10 A"));
        assertFalse(app.shows("Canteen menu"));
        app.tap("close_cat");
        app.choose("sp_staff", "Joseph Thomas");
        assertTrue(app.shows("Bus stop change request"));
        assertFalse(app.shows("Canteen menu"));
        app.tap("close_staff");

        app.tap("datess");
        // The picked date is shown as dd-MM-yyyy and the list keeps only threads from that date.
        app.date(LocalDate.of(2025, 2, 12));
        assertTrue(app.shows("12-02-2025"));
        assertTrue(app.shows("TC request"));
        assertFalse(app.shows("Canteen menu"));
    }

    @Test
    public void aReplyCarriesUpToFourFilesAndTheThreadShowsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Feedback");
        app.tapText("Drinking water on the second floor");
        assertEquals(SpecificFeedbackActivity.class, app.current().getClass());
        assertTrue(app.shows("The water cooler on the second floor is not working."));

        // Five photos are tried; the fifth is refused with the limit message, and the reply keeps
        // four.
        for (int i = 0; i < 5; i++) {
            attachPhoto(app);
        }
        assertTrue(app.shows("You can attach up to 4 images"));
        app.type("enterMessageET", "A plumber comes on Monday.");
        app.tap("textSendBtn");
        assertTrue(app.shows("A plumber comes on Monday."));
        JsonArray posts = thread("Drinking water on the second floor").getAsJsonArray("posts");
        JsonObject reply = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("A plumber comes on Monday.", Data.text(reply, "msg"));
        // The last post of the thread is the new reply, carrying four attachments.
        assertEquals(4, reply.getAsJsonArray("att").size());
    }

    @Test
    public void anEmptyReplyIsRefusedAndAClosedThreadShowsTheServersError() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Feedback");
        app.tapText("TC request");
        // An empty message is refused in the app before anything is sent; the dialog is dismissed
        // so the next message can be typed.
        app.tap("textSendBtn");
        assertTrue(app.shows("Message can't be empty"));
        ShadowDialog.getLatestDialog().dismiss();

        app.type("enterMessageET", "Any update?");
        app.tap("textSendBtn");
        // The closed thread makes the server refuse the reply. Its error is shown, the progress
        // dialog is gone, and the thread keeps its two posts.
        assertTrue(app.shows("This feedback is closed"));
        assertFalse(Utils.isProgressDialogShowing());
        assertEquals(2, thread("TC request").getAsJsonArray("posts").size());
    }

    @Test
    public void aNewFeedbackPostOpensAThread() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Feedback");
        app.tap("addFeedback_ImageView");
        // Transport is stored as FC3, and the new thread is tied to the logged-in number.
        app.choose("sp_category", "Transport");
        app.type("tv_titleTxt", "Bus 2 route map");
        app.type("tv_message", "Please share the new route map for Bus 2.");
        app.tap("tv_submitBtn");
        assertTrue(app.shows("FeedBack Sent Successfully"));
        JsonObject stored = thread("Bus 2 route map");
        assertEquals("FC3", Data.text(stored, "cat_id"));
        assertEquals("9123456780", Data.text(stored, "user_id"));
    }
}
