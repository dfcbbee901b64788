// Stand-in for the Google Maps Android API (com.google.android.gms.maps). Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain View-based map that keeps
// its markers and camera and calls listeners as the API does.
package com.google.android.gms.maps.model;

import android.graphics.Color;

/** A marker image; here the default pin in one hue. */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** The colour the map view draws the marker in. */
    public int getColor() {
        return Color.HSVToColor(new float[] {hue, 1f, 1f});
    }
}
