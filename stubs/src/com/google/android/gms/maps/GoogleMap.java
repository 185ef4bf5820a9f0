// Stand-in for Google Maps Android API's GoogleMap: draws nothing; keeps the markers and
// polylines it is given, the camera updates it is asked for, the map type and the listeners, so
// the app's code runs and a test can read what the map would show. Beyond the called members it
// has getters for that state and performMarkerClick, which does what a tap on a marker does.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = Collections.synchronizedList(new ArrayList<>());
    private final List<Polyline> polylines = Collections.synchronizedList(new ArrayList<>());
    private int mapType = MAP_TYPE_NORMAL;
    private CameraUpdate camera;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindow = null;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- state for tests and drivers (not part of the app's calls) ----

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /** The lines now on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    /** The last camera update asked for, or null. */
    public CameraUpdate getLastCameraUpdate() {
        return camera;
    }

    /**
     * What a tap on the marker does: the click listener runs; unless it returns true, the info
     * window opens, built by the adapter's getInfoWindow, else getInfoContents. Returns that view
     * (null when none was built).
     */
    public View performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return null;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        marker.showInfoWindow();
        infoWindow = view;
        return view;
    }

    /** The info window view last opened by performMarkerClick, or null. */
    public View getShownInfoWindow() {
        return infoWindow;
    }

    /** What a tap on a marker's open info window does. */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
