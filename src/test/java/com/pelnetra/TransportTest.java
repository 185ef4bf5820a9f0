/*
 * Exercises the transport screens reached from the TP drawer row: the live map, its vehicle
 * picker, the bus camera, trip history and alert settings. Map assertions read the GoogleMap
 * behind the trackmap fragment. map() asks for it asynchronously and idles the main looper so the
 * callback has run before it returns, and titled() picks markers by exact title. Server effects
 * are checked with record(), which copies one record under the data's lock, while yes() confirms
 * the latest alert dialog and settles. Each test first starts the server and resets its data.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.activities.TransportCameraView;
import com.pelnetra.activities.TransportLiveViewActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Data;
import standin.LiveSocketServer;
import standin.StandInServer;

/** Transport: live bus map and its updates, vehicle picker, bus camera, trip history, alert settings. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Before
    public void reset() {
        StandInServer.start();
        StandInServer.resetData();
    }

    /** Opens the drawer row with the menu code on the school's notice board (as a tap on the row does). */
    static AppDriver drawer(String code) {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer(code);
        return app;
    }

    static GoogleMap map(AppDriver app) {
        // The one-element array lets the lambda store the map; the entry stays null if the
        // callback has not run after idle().
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.trackmap)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers on the main looper, so idling it runs the callback before map[0] is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static List<Marker> titled(AppDriver app, String title) {
        return titled(map(app), title);
    }

    static List<Marker> titled(GoogleMap map, String title) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Exact match, with title as the receiver, so markers without a title are skipped
            // without a null check.
            if (title.equals(marker.getTitle())) {
                found.add(marker);
            }
        }
        return found;
    }

    static void yes(AppDriver app) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles after the positive button so the confirmed change is on screen before the caller
        // checks it.
        app.settle();
    }

    static JsonObject record(String list, String field, String value) {
        Data data = StandInServer.data();
        synchronized (data) {
            // Copied while the lock is held, so the caller keeps a snapshot the server cannot
            // change afterwards.
            return data.find(list, field, value).deepCopy();
        }
    }

    @Test
    public void liveMapPlacesTheSchoolAndEachBus() {
        AppDriver app = drawer("TP");
        assertEquals(TransportLiveViewActivity.class, app.current().getClass());
        // The school marker sits at the school's coordinates, and each vehicle has exactly one
        // marker titled with its registration.
        assertEquals(new LatLng(9.9982, 76.3086), titled(app, "Greenfield Public School").get(0).getPosition());
        Marker bus = titled(app, "KL-07-CD-5678").get(0);
        assertEquals(1, titled(app, "KL-07-AB-1234").size());
        assertEquals(1, titled(app, "KL-07-EF-2468").size());

        // performMarkerClick returns the info window view, which holds the profile image; veh_upt
        // must read like "KL-07-CD-5678 (08:15 AM) ", a 12-hour time in brackets with a trailing
        // space.
        View window = map(app).performMarkerClick(bus);
        assertNotNull(window.findViewById(R.id.stu_cir_profile_img));
        assertTrue(app.shows(bus.getSnippet()));
        assertTrue(((android.widget.TextView) app.find("veh_upt")).getText().toString().matches("KL-07-CD-5678 \\(\\d\\d:\\d\\d [AP]M\\) "));
    }

    @Test
    public void evaluationFromTheLiveMapOpensTheMenusAddress() {
        AppDriver app = drawer("TP");
        // A second drawer tap from the live map opens the EV row, whose address the WebView loads.
        app.drawer("EV");
        assertEquals("https://schoolapp.example/evaluation/sch001", shadowOf((android.webkit.WebView) app.find("opwebview")).getLastLoadedUrl());
    }

    @Test
    public void aPushedPositionMovesEachBus() throws Exception {
        AppDriver app = drawer("TP");
        String[][] buses = {{"BUS1", "KL-07-AB-1234"}, {"BUS2", "KL-07-CD-5678"}};
        LatLng[] before = {titled(app, buses[0][1]).get(0).getPosition(), titled(app, buses[1][1]).get(0).getPosition()};
        // Waits in real time so positions can be pushed over the socket, then settles so the app
        // applies them.
        Thread.sleep(2500);
        app.settle();

        for (int b = 0; b < buses.length; b++) {
            List<Marker> bus = titled(app, buses[b][1]);
            assertEquals(1, bus.size());
            // Each bus has moved and still has one marker, and its position is among those pushed;
            // each sent message is a JSON object keyed by vehicle id, with lat and lng inside.
            assertFalse(before[b].equals(bus.get(0).getPosition()));
            List<LatLng> pushed = new ArrayList<>();
            for (String text : LiveSocketServer.sent()) {
                JsonObject node = new JsonParser().parse(text).getAsJsonObject().getAsJsonObject(buses[b][0]);
                if (node != null) {
                    pushed.add(new LatLng(node.get("lat").getAsDouble(), node.get("lng").getAsDouble()));
                }
            }
            assertTrue(pushed.contains(bus.get(0).getPosition()));
        }
        // Updates never add a second school marker.
        assertEquals(1, titled(app, "Greenfield Public School").size());
    }

    @Test
    public void pickingALiveVehicleZoomsToIt() {
        AppDriver app = drawer("TP");
        app.tap("addvirbtn");
        ListView list = (ListView) app.find("vechListView");
        // Three vehicles are listed, and position 1 is KL-07-CD-5678; the camera update's bounds
        // must be centred on that bus's marker.
        assertEquals(3, list.getCount());
        GoogleMap map = map(app);
        list.performItemClick(null, 1, 1);
        // Read before the main looper runs again: a position pushed since would move the bus off the zoom.
        assertEquals(titled(map, "KL-07-CD-5678").get(0).getPosition(), map.getLastCameraUpdate().getBounds().getCenter());
        // After settling, veh_upt names the picked vehicle.
        app.settle();
        assertTrue(((android.widget.TextView) app.find("veh_upt")).getText().toString().startsWith("KL-07-CD-5678 ("));
    }

    @Test
    public void aBusWithALiveCameraOpensItsCamera() {
        AppDriver app = drawer("TP");
        Marker bus = titled(app, "KL-07-AB-1234").get(0);
        map(app).performMarkerClick(bus);
        // Clicking the info window starts an activity whose data is the bus's camera address;
        // getNextStartedActivity reads that intent without running it.
        map(app).performInfoWindowClick(bus);
        Intent tab = shadowOf(app.current()).getNextStartedActivity();
        assertEquals("https://cam.schoolapp.example/live/BUS1", tab.getDataString());

        // live_camera opens TransportCameraView for this bus only.
        app.tap("live_camera");
        assertEquals(TransportCameraView.class, app.current().getClass());
        assertTrue(app.shows("KL-07-AB-1234"));
        assertFalse(app.shows("KL-07-CD-5678"));
    }

    @Test
    public void tripHistoryShowsTheStopsAndTrackOfADay() {
        AppDriver app = drawer("TP");
        // Opens trip history and picks yesterday, a day with a trip for the default vehicle.
        app.tapText("Trip history");
        app.tap("calendar_btn");
        app.date(LocalDate.now().minusDays(1));

        assertTrue(app.shows("Route 1 - Kakkanad"));
        // The snippet from index 11 on is the stop time, as in "07:10 AM"; its first 11 characters
        // are not checked.
        assertEquals("07:10 AM", titled(app, "Kakkanad Junction").get(0).getSnippet().substring(11));
        assertEquals(1, map(app).getPolylines().size());
        assertFalse(app.shows("Trip not started yet"));
        // second_tab switches to the other trip, so the same stop shows its later time.
        app.tap("second_tab");
        assertEquals("04:20 PM", titled(app, "Kakkanad Junction").get(0).getSnippet().substring(11));
    }

    @Test
    public void aVehicleWithNoTripsLeavesNoStopsOfTheLastRoute() {
        AppDriver app = drawer("TP");
        app.tapText("Trip history");
        app.tap("calendar_btn");
        app.date(LocalDate.now().minusDays(1));
        // One stop marker of the route shows before the switch; after picking the van with no
        // trips, none of that route's stops remain.
        assertEquals(1, titled(app, "Kakkanad Junction").size());
        app.tap("vehicle_headerRL");
        app.tapText("KL-07-EF-2468 (Van 1)");
        assertEquals(0, titled(app, "Kakkanad Junction").size());
    }

    @Test
    public void alertSettingsSwitchMapAndPickAVehicle() {
        AppDriver app = drawer("TP");
        app.tapText("Alert settings");
        assertEquals(TransportAlertSettings.class, app.current().getClass());
        RecyclerView rows = (RecyclerView) app.find("alertList");
        View first = rows.getChildAt(0);
        // The first row's switch asks for confirmation; after yes, AL1 is stored with alert_type
        // N.
        first.findViewById(R.id.alertswitch).performClick();
        yes(app);
        assertEquals("N", record("tr_alerts", "alert_id", "AL1").get("alert_type").getAsString());
        // The list is looked up again, since the row views may be rebuilt after the change.
        rows = (RecyclerView) app.find("alertList");
        assertFalse(((android.widget.CheckBox) rows.getChildAt(0).findViewById(R.id.alertswitch)).isChecked());

        // unmapped_chk_btn, once confirmed, marks RM5 as mapped.
        app.tap("unmapped_chk_btn");
        yes(app);
        assertEquals("Y", record("tr_alerts", "route_map_id", "RM5").get("mapped").getAsString());

        ((RecyclerView) app.find("alertList")).getChildAt(0).findViewById(R.id.txt_veh_no_data).performClick();
        // The vehicle text in the first row opens the vehicle list; picking position 1 stores BUS2
        // on AL1, and the row shows that vehicle with a trailing space.
        app.settle();
        ListView vehicles = (ListView) app.find("vechListView");
        vehicles.performItemClick(null, 1, 1);
        app.settle();
        assertEquals("BUS2", record("tr_alerts", "alert_id", "AL1").get("vehicle_id").getAsString());
        assertTrue(app.shows("KL-07-CD-5678 (Bus 2) "));
    }
}
