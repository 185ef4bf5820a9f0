// Stand-in for Google Maps Android API's Marker: a marker on a stand-in GoogleMap, holding the
// options it was added with, a tag, and removable from its map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The options this marker was added with. */
    public MarkerOptions getOptions() {
        return options;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
