// Stand-in for Google Maps Android API's OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
