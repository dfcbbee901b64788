// Stand-in for Google Play services (com.google.android.gms). The device's Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain stand-in with only the
// members the app calls.
package com.google.android.gms.common;

/** Outcome of a Play services check or connection; only success is ever produced here. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
