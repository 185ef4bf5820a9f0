// Stand-in for Google Maps Android API's CameraUpdate: records where the camera is asked to go
// (a target and zoom, or bounds with a padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The centre the camera moves to: the given target, or the centre of the bounds. */
    public LatLng getTarget() {
        return target != null ? target : bounds.getCenter();
    }

    /** The zoom asked for, or NaN when the update fits bounds. */
    public float getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
