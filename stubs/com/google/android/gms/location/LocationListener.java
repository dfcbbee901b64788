// Stand-in for Google Play services (com.google.android.gms). The device's Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain stand-in with only the
// members the app calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
