// Stand-in for Google Maps Android API's BitmapDescriptor: names the image a marker is drawn with
// (here: the drawable resource id it was made from).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable/mipmap resource id this descriptor stands for. */
    public int getResourceId() {
        return resourceId;
    }
}
