// Stand-in for Google Maps Android API's Polyline: a line on a stand-in GoogleMap, removable.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by the stand-in GoogleMap.addPolyline; owner is the map's line list. */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
