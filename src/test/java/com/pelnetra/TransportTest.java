package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.pelnetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Transport: live bus map and its updates, vehicle picker, bus camera, trip history, alert settings. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Before
    public void reset() {
        StandInServer.start();
        StandInServer.resetData();
    }

    static AppDriver openTransport() {
        AppDriver app = StartTest.activate("9123456780");
        drawer(app, "TP");
        return app;
    }

    /** Picks the drawer row with the menu code (the drawer's list, as a tap on the row does). */
    static void drawer(AppDriver app, String code) {
        android.widget.ListView list = (android.widget.ListView) app.find("act_dashboard_DrawerItemList_ListView");
        for (int i = 0; i < list.getCount(); i++) {
            if (code.equals(((com.pelnetra.model.homestatus.HomeStatusListData) list.getItemAtPosition(i)).getMen_code())) {
                list.performItemClick(null, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + code);
    }

    static GoogleMap map(AppDriver app) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.trackmap)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void liveMapPlacesTheSchoolAndEachBus() {
        AppDriver app = openTransport();
        System.out.println(app.screen());
        for (Marker m : map(app).getMarkers()) System.out.println(m.getTitle() + " " + m.getPosition() + " " + m.getSnippet());
        try { Thread.sleep(4000); } catch (InterruptedException e) { }
        app.settle();
        for (Marker m : map(app).getMarkers()) System.out.println(m.getTitle() + " " + m.getPosition() + " " + m.getSnippet());
        System.out.println(standin.LiveSocketProbe.sent());
    }
}
