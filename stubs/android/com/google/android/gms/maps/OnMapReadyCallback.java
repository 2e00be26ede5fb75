/*
 * Stand-in for the Google Maps Android API (play-services-maps), which is served only for androidx
 * while this app uses the support library. A map is a renderer: this stand-in keeps markers and
 * polylines in memory and draws nothing. Only the members the app calls exist.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
