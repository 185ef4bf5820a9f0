package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelnetra.activities.ContentLibraryActivity;
import com.pelnetra.activities.LiveClass;
import com.pelnetra.model.homestatus.HomeStatusListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/** Content library and online classes (drawer LB, LC), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /** Opens a drawer entry of the notice board by its name (the closed drawer lays out no rows). */
    static AppDriver open(String menu) {
        StandInServer.start();
        StandInServer.resetData();
        AppDriver app = StartTest.activate("9123456780");
        ListView list = (ListView) app.find("act_dashboard_DrawerItemList_ListView");
        for (int i = 0; i < list.getCount(); i++) {
            if (menu.equals(((HomeStatusListData) list.getItemAtPosition(i)).getMen_name())) {
                list.performItemClick(null, i, i);
                app.settle();
                return app;
            }
        }
        throw new AssertionError("no drawer entry " + menu);
    }

    static void search(AppDriver app, String text) {
        EditText search = (EditText) app.find("messageSearchET");
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /** Taps a view of the row menu (a PopupWindow, which the driver doesn't look into). */
    static void tapInMenu(AppDriver app, String idName) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(app.current().getResources()
                .getIdentifier(idName, "id", app.current().getPackageName())).performClick();
        app.settle();
    }

    /** Lets the success dialog's 4-second countdown run out. */
    static void waitForSuccessDialog(AppDriver app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.settle();
        app.settle(); // the screen it closed to reloads
    }

    static int count(String table) {
        synchronized (StandInServer.data()) {
            return StandInServer.data().list(table).size();
        }
    }

    @Test
    public void theLibraryListsItemsAndSearches() {
        AppDriver app = open("Content Library");
        assertEquals(ContentLibraryActivity.class, app.current().getClass());
        assertTrue(app.shows("Indian National Movement timeline"));
        search(app, "water");
        assertTrue(app.shows("The water cycle"));
        assertFalse(app.shows("Indian National Movement timeline"));
    }

    @Test
    public void aLibraryItemIsDeletedFromItsMenu() {
        AppDriver app = open("Content Library");
        int before = count("ct_library");
        app.tap("noticeboard_item_Modify_ImageView");
        tapInMenu(app, "dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        waitForSuccessDialog(app);
        assertEquals(before - 1, count("ct_library"));
        assertFalse(app.shows("Indian National Movement timeline"));
    }

    @Test
    public void onlineClassesListAndAZoomClassOpensTheAddressTheServerGives() {
        AppDriver app = open("Live Class");
        assertEquals(LiveClass.class, app.current().getClass());
        assertTrue(app.shows("Map reading practice"));
        app.tap("joinclass_LL");
        assertEquals("https://live.schoolapp.example/z/4?host=ST06", app.outside.getDataString());
    }

    @Test
    public void anOnlineClassIsDeletedFromItsMenu() {
        AppDriver app = open("Live Class");
        int before = count("ct_live_classes");
        app.tap("online_class_item_Modify_ImageView");
        tapInMenu(app, "dialog_modify_Delete_TextView");
        app.tap("tv_deleteBtn");
        waitForSuccessDialog(app);
        assertEquals(before - 1, count("ct_live_classes"));
        assertFalse(app.shows("Map reading practice"));
    }
}
