// Stand-in for Google Play services (com.google.android.gms). The device's Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain stand-in with only the
// members the app calls.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient is built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
