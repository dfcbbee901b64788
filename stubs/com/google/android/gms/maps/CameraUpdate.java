// Stand-in for the Google Maps Android API (com.google.android.gms.maps). Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain View-based map that keeps
// its markers and camera and calls listeners as the API does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of camera, applied to the camera the map has when it is moved. */
public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition applyTo(CameraPosition current);
}
