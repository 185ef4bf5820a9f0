/*
 * Robolectric tests that drive the document screens through AppDriver and then check what the app
 * wrote into StandInServer's ct_documents records, read back with doc(). Any check box in a list
 * is ticked with tick(), which finds the row by its visible text, preferring a dialog that is
 * currently showing over the activity behind it. busRouteFound() opens the list searched down to
 * the Bus route document and is shared by the two edit tests. The tests cover paging, the status
 * filter, search and the bookmark filter; comments and status changes on the details screen; a new
 * document with approver, watcher and attachments; editing; a refused edit; and the date filter.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetra.activities.AddDocument;
import com.pelnetra.activities.DocListViewDetailsActivity;
import com.pelnetra.activities.DocumentListSuperActivity;
import com.pelnetra.activities.VirtualAttachmentOptionActivity;
import com.pelnetra.model.documentView.DocumentCommentedList;
import com.pelnetra.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.StandInServer;

/** The document vault (drawer DR), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /**
     * Matches on doc_id and returns a deep copy, so assertions read a snapshot that later writes
     * by the app cannot change, and the test cannot alter server data by accident. When no record
     * matches, it throws AssertionError naming the id, so the test fails with a readable message
     * instead of a NullPointerException further on.
     */
    static JsonObject doc(String id) {
        // The lock on the data object is held for the whole scan, as every other access to
        // StandInServer.data() in these tests does.
        synchronized (StandInServer.data()) {
            for (JsonObject doc : StandInServer.data().records("ct_documents")) {
                if (id.equals(doc.get("doc_id").getAsString())) {
                    return doc.deepCopy();
                }
            }
        }
        throw new AssertionError("no document " + id);
    }

    /** Ticks the check box of the list row that shows the text, in the open dialog or else on the screen. */
    static void tick(AppDriver app, String text, String checkBoxId) {
        // getLatestDialog can return a dialog that has already been dismissed, which is why
        // isShowing is checked. A text that appears only behind the open dialog is then found on
        // the activity instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (row == null) {
            // If the text is on neither the dialog nor the screen, row stays null and the loop
            // below fails with a NullPointerException.
            row = find(app.current().getWindow().getDecorView(), text);
        }
        // Climbs from the matched TextView to the direct child of the RecyclerView, which is the
        // item view. The check box lookup below then stays within that one row instead of hitting
        // the first view with that id anywhere on screen.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // The id is resolved by name at run time against the current activity's package, so the
        // same helper works for both the group and the contact check box layouts.
        row.findViewById(app.current().getResources().getIdentifier(checkBoxId, "id", app.current().getPackageName()))
                .performClick();
        // Lets the click's listeners and any posted work run before the caller asserts.
        app.settle();
    }

    /**
     * Depth-first, parent before children, so when several views show the same text the first in
     * tree order wins. contentEquals compares with whatever CharSequence getText returns,
     * including styled text. An EditText also counts as a TextView here.
     */
    private static View find(View view, String text) {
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

    @Test
    @Config(qualifiers = "w360dp-h2000dp-normal")
    public void theListPagesFiltersSearchesAndABookmarkedDocumentShowsUnderTheBookmarkFilter() {
        // The 2000dp tall screen set on this test lets more rows be laid out at once than the
        // default size would.
        AppDriver app = ContentTest.open("Documents");
        assertEquals(DocumentListSuperActivity.class, app.current().getClass());
        assertTrue(app.shows("Library book list"));
        // Two scrolls to the end are needed before the later row "Circular draft 10" is on screen.
        app.scrollToEnd("document_RecyclerView");
        app.scrollToEnd("document_RecyclerView");
        assertTrue(app.shows("Circular draft 10"));

        app.tap("document_filter_ImageView");
        // Ticking Approved and submitting narrows the list: "Term test timetable" stays and
        // "Library book list" goes.
        tick(app, "Approved", "group_contact_list_SelectedStatus_CheckBox");
        app.tap("tv_submitBtn");
        assertTrue(app.shows("Term test timetable"));
        assertFalse(app.shows("Library book list"));
        // Reopens the filter and unticks the same box, so the list is unfiltered again before the
        // bookmark step.
        app.tap("document_filter_ImageView");
        tick(app, "Approved", "group_contact_list_SelectedStatus_CheckBox");
        app.tap("tv_submitBtn");

        // Taps the first bookmark flag on the list. The check that follows shows it belongs to
        // document 5, and ST02 must appear in that record's bk_users array.
        app.tap("bookMark_flag");
        assertTrue(doc("5").getAsJsonArray("bk_users").toString().contains("ST02"));

        EditText search = (EditText) app.find("document_search_EditText");
        search.setText("budget");
        // The search runs only on the editor's search action, not as the text changes, so the
        // action is sent by hand and then settled.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertTrue(app.shows("Annual day budget"));
        assertFalse(app.shows("Library book list"));

        // Turning on the bookmark filter brings back "Library book list", which the "budget"
        // search had hidden, and drops "Annual day budget". The bookmark filter result is
        // therefore not limited by the earlier search text.
        app.tap("document_filter_ImageView");
        ((CheckBox) app.find("is_bookmark_checkbox")).setChecked(true);
        app.tap("tv_submitBtn");
        assertTrue(app.shows("Library book list"));
        assertFalse(app.shows("Annual day budget"));
    }

    @Test
    public void aDocumentsDetailsTakeACommentAndANewStatus() {
        AppDriver app = ContentTest.open("Documents");
        // The first row opens document 5, whose description is checked on the details screen.
        app.tap("relativelayout_click");
        assertEquals(DocListViewDetailsActivity.class, app.current().getClass());
        assertTrue(app.shows("New titles requested by the English department."));

        app.tap("addComment_btn");
        app.type("add_comment_tv", "Approved for purchase");
        app.tap("tv_addComBtn");
        // The comment must reach the server record, not just the screen.
        assertTrue(doc("5").getAsJsonArray("comments").toString().contains("Approved for purchase"));

        app.tap("status_filter_TextView_details");
        // The status picker reuses the group check box layout, so the same tick helper applies.
        tick(app, "Approved", "group_contact_list_SelectedStatus_CheckBox");
        app.tap("tv_addComBtn_Submit");
        // Picking Approved and submitting stores the code AP in cur_stat.
        assertEquals("AP", doc("5").get("cur_stat").getAsString());

        // Leaving and reopening the document reloads its details, so the checks below read what
        // the server now returns rather than what the form just showed.
        app.back();
        app.tap("relativelayout_click");
        // The comment rows are built by the list's adapter (the sized list gets no layout pass here).
        ListView comments = (ListView) app.find("comment_listView");
        // The newest comment is expected as the adapter's last item, at index count - 1.
        assertEquals("Approved for purchase",
                ((DocumentCommentedList) comments.getAdapter().getItem(comments.getCount() - 1)).getU_com());
        assertTrue(app.shows("Approved"));
    }

    @Test
    public void aNewDocumentWithADueDateApproversAWatcherAndAnAttachmentShowsInTheList() throws Exception {
        // Storage permissions are granted up front so the attachment flows below go ahead without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = ContentTest.open("Documents");
        app.tap("addvirbtn");
        app.type("doc_title_et", "Sports kit order");
        app.type("doc_desc_et", "Jerseys and shoes for the athletics team.");
        // Seven days ahead of today; the same LocalDate later checks the stored value in ISO
        // yyyy-MM-dd form, as LocalDate.toString writes it.
        LocalDate due = LocalDate.now().plusDays(7);
        app.tap("due_date_imgbtn");
        app.date(due);

        // First attachment comes from the gallery. The attach icon is tapped again for a second
        // one, through the video entry and app.file(), giving the two attachments checked below.
        app.tap("frag_post_Attachment_ImageButton");
        assertEquals(VirtualAttachmentOptionActivity.class, app.current().getClass());
        app.tap("dialog_attachment_GoToGallery_TextView");
        app.gallery(false);
        app.tap("frag_post_Attachment_ImageButton");
        app.tap("dialog_attachment_TakeVideo_TextView");
        AppDriver.phoneParts();
        app.file();
        app.tap("approved1_imgbtn");
        // Anita Menon is picked as the first approver and again as watcher. Both are stored as the
        // id ST01, written as one-element JSON arrays.
        tick(app, "Anita Menon", "contact_list_SelectedStatus_CheckBox");
        app.tap("titleLayout_right_TextView");
        app.tap("watcher_imgbtn");
        tick(app, "Anita Menon", "contact_list_SelectedStatus_CheckBox");
        app.tap("titleLayout_right_TextView");
        app.tap("messageListToolBarTitleSave");
        ContentTest.waitForSuccessDialog(app);

        // The new document is expected under doc_id 17 in the server data.
        JsonObject saved = doc("17");
        assertEquals("Sports kit order", saved.get("title").getAsString());
        assertEquals("[\"ST01\"]", saved.get("app_1").toString());
        assertEquals("[\"ST01\"]", saved.get("watcher").toString());
        assertEquals(due.toString(), saved.get("due_date").getAsString());
        assertEquals(2, saved.getAsJsonArray("attachments").size());
        // After a successful save the app returns to the document list, which shows the new title.
        assertEquals(DocumentListSuperActivity.class, app.current().getClass());
        assertTrue(app.shows("Sports kit order"));
    }

    /** The Documents list searched for "Bus route", a document of mine. */
    static AppDriver busRouteFound() {
        AppDriver app = ContentTest.open("Documents");
        EditText search = (EditText) app.find("document_search_EditText");
        search.setText("Bus route");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Settling lets the search results arrive before the driver is handed to the caller.
        app.settle();
        return app;
    }

    @Test
    public void aDocumentOfMineIsEdited() {
        AppDriver app = busRouteFound();
        app.tap("edit_flag");
        // The edit form opens filled with the stored title of document 3.
        assertEquals("Bus route revision", ((EditText) app.find("doc_title_et")).getText().toString());
        app.type("doc_title_et", "Bus route revision 2");
        app.tap("messageListToolBarTitleSave");
        ContentTest.waitForSuccessDialog(app);
        assertEquals("Bus route revision 2", doc("3").get("title").getAsString());
        // The approvers were not touched in the form, so app_1 keeps its stored value ["ST01"]
        // after the save.
        assertEquals("[\"ST01\"]", doc("3").get("app_1").toString());
    }

    @Test
    public void aDocumentThatFailsToLoadForEditingStillTakesTheFormAndSave() {
        AppDriver app = busRouteFound();
        synchronized (StandInServer.data()) {
            // Handing document 3 to owner ST05 means the logged-in user no longer owns it, so the
            // server refuses to load it for editing.
            StandInServer.data().find("ct_documents", "doc_id", "3").addProperty("owner", "ST05");
        }
        app.tap("edit_flag");
        // The refusal must not leave the progress dialog showing, and its message is shown
        // instead.
        assertFalse(Utils.isProgressDialogShowing());
        assertTrue(app.shows("Only the owner can edit this document"));
        // Back dismisses the message; the form underneath still takes a title, description and
        // approver.
        app.back();
        app.type("doc_title_et", "Bus route revision 2");
        app.type("doc_desc_et", "New stops.");
        app.tap("approved1_imgbtn");
        tick(app, "Anita Menon", "contact_list_SelectedStatus_CheckBox");
        app.tap("titleLayout_right_TextView");
        app.tap("messageListToolBarTitleSave");
        // The save is refused with the same message, so the app stays on AddDocument.
        assertEquals(AddDocument.class, app.current().getClass());
        assertTrue(app.shows("Only the owner can edit this document"));
    }

    @Test
    public void aPickedDateReplacesTheListWithThatDaysDocuments() {
        AppDriver app = ContentTest.open("Documents");
        app.tap("docment_calendar_ImageView");
        // Three days back is the day of "Bus route revision", so only that day's documents remain
        // in the list.
        app.date(LocalDate.now().minusDays(3));
        assertTrue(app.shows("Bus route revision"));
        assertFalse(app.shows("Library book list"));
    }

    @Test
    public void clearingThePickedDateShowsEveryDocumentAgain() {
        AppDriver app = ContentTest.open("Documents");
        app.tap("docment_calendar_ImageView");
        app.date(LocalDate.now().minusDays(3));
        assertFalse(app.shows("Library book list"));
        // Clearing the date drops the date filter and brings back documents from other days.
        app.tap("clear_dateText");
        assertTrue(app.shows("Library book list"));
    }
}
