package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.pelnetra.activities.AssignmentActivity;
import com.pelnetra.activities.AssignmentStudentListActivity;
import com.pelnetra.utils.PDFFromURL;
import com.pelnetra.model.homestatus.HomeStatusListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.Data;
import standin.StandInServer;

/** Assignments, class diary and evaluation, from the notice board's drawer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {

    @Before
    public void seed() {
        StandInServer.resetData();
    }

    /** Taps the drawer row of the menu code (the drawer's list, as a tap on the row does). */
    static void drawer(AppDriver app, String code) {
        ListView list = (ListView) app.find("act_dashboard_DrawerItemList_ListView");
        for (int i = 0; i < list.getCount(); i++) {
            if (code.equals(((HomeStatusListData) list.getItemAtPosition(i)).getMen_code())) {
                list.performItemClick(null, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + code);
    }

    /** The view of the id inside the list row that shows the text. */
    static android.view.View inRow(AppDriver app, String text, String idName) {
        androidx.recyclerview.widget.RecyclerView list = null;
        for (String id : new String[] {"announcement", "recyclerView"}) {
            try { list = (androidx.recyclerview.widget.RecyclerView) app.find(id); break; } catch (AssertionError e) { }
        }
        int id = app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (has(row, text)) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean has(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (has(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The list of the screen's RecyclerView (id), scrolled to its end as a user's swipe does. */
    static RecyclerView scrollToEnd(AppDriver app, String id) {
        RecyclerView list = (RecyclerView) app.find(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        return list;
    }

    static void pickDate(AppDriver app, String id, LocalDate day) {
        app.tap(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    static void pick(AppDriver app, String spinnerId, String text) {
        Spinner spinner = (Spinner) app.find(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinnerId);
    }

    @Test
    public void theAssignmentListPagesSearchesAndFilters() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "AS");
        assertEquals(AssignmentActivity.class, app.current().getClass());
        assertTrue(app.shows("Plant cell diagram"));
        assertEquals(12, scrollToEnd(app, "announcement").getAdapter().getItemCount());

        EditText search = (EditText) app.find("messageSearchET");
        search.setText("festival");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertEquals(1, rows(app));
        assertTrue(app.shows("Essay: My favourite festival"));
        app.tap("closesearch");
        pickDate(app, "datess", LocalDate.now().minusDays(6));
        assertEquals(1, rows(app));
        assertTrue(app.shows("Fractions worksheet"));
        app.tap("close");

        pick(app, "sp_category", "Mathematics");
        assertEquals(3, rows(app));
        assertTrue(app.shows("Fractions worksheet"));

        pick(app, "Contact", "Class 6 B");
        assertEquals(1, rows(app));
        assertTrue(app.shows("Geometry construction"));
    }

    static int rows(AppDriver app) {
        return rows(app, "announcement");
    }

    static int rows(AppDriver app, String id) {
        return ((RecyclerView) app.find(id)).getAdapter().getItemCount();
    }

    @Test
    public void evaluationOpensTheMenusAddress() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "EV");
        WebView web = (WebView) app.find("opwebview");
        assertEquals("https://schoolapp.example/evaluation/sch001", shadowOf(web).getLastLoadedUrl());

        drawer(app, "AS");
        drawer(app, "EV");
        web = (WebView) app.find("opwebview");
        assertEquals("https://schoolapp.example/evaluation/sch001", shadowOf(web).getLastLoadedUrl());
    }

    static void search(AppDriver app, String text) {
        EditText search = (EditText) app.find("messageSearchET");
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    static JsonObject submission(String refid) {
        Data data = StandInServer.data();
        synchronized (data) {
            for (JsonObject row : data.records("ct_submissions")) {
                if (refid.equals(row.get("refid").getAsString())) {
                    return row.deepCopy();
                }
            }
        }
        throw new AssertionError("no submission " + refid);
    }

    @Test
    public void submissionsShowStatsFilterByStatusOpenTheFileAndTakeMarksAndRemarks() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "AS");
        search(app, "Fractions");
        inRow(app, "Fractions worksheet", "student_list").performClick();
        app.settle();
        assertEquals(AssignmentStudentListActivity.class, app.current().getClass());
        assertTrue(app.shows("Topic : Fractions worksheet"));
        assertTrue(app.shows("Late Submission") && app.shows("5") && app.shows("2") && app.shows("1"));

        app.tapText("Late Submission");
        assertEquals(1, rows(app, "student_list_view"));
        assertTrue(app.shows("Farhan Ali"));

        EditText mark = (EditText) app.find("entermark_Edt");
        mark.setText("15");
        mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
        assertEquals("15.00", submission("SUB3").get("marks").getAsString());

        app.type("remarks_Edt", "Late, but well done");
        app.tap("save");
        assertEquals("Late, but well done", submission("SUB3").get("feedback").getAsString());

        app.tap("Download");
        assertEquals(PDFFromURL.class, app.current().getClass());
        assertTrue(((PDFView) app.find("idPDFView")).getDocumentBytes().length > 0);
    }

    @Test
    public void exploreDiary() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "CY");
        System.out.println(app.screen());
        app.tap("fragNb_addPost_ImageView");
        System.out.println(app.screen());
    }

    @Test
    public void exploreEv() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "EV");
        System.out.println(app.screen());
    }
}
