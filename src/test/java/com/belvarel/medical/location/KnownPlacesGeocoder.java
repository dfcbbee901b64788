/*
 * Replaces the device Geocoder in tests with two fixed places, kept in static fields so every
 * Geocoder instance the app creates sees the same data. Name lookup matches a case-insensitive
 * substring of each place's address line, in list order, up to maxResults. Reverse lookup returns
 * the single place nearest the point.
 */
package com.belvarel.medical.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the location tests: a few known places, found by name and by the nearest point.
 * Robolectric's own ShadowGeocoder holds its results per instance, and the app makes a new Geocoder for each lookup.
 */
@Implements(Geocoder.class)
public class KnownPlacesGeocoder {
    /**
     * Package-private so tests can compare screen text with the address lines the app receives.
     */
    static final Address MILLBROOK = place("1 Town Hall Square, Millbrook, NJ", 40.7050, -74.2050);
    static final Address LAKEVIEW = place("2 Station Plaza, Lakeview, NJ", 40.9990, -74.4990);
    private static final Address[] PLACES = {MILLBROOK, LAKEVIEW};

    private static Address place(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            // An empty name matches nothing, even though every string contains "".
            if (!name.isEmpty() && place.getAddressLine(0).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))
                    && found.size() < maxResults) found.add(place);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        for (Address place : PLACES) {
            // Uses straight-line distance in degrees, not distance on the globe. For the fix at
            // 40.71, -74.21 the first place is about 0.007 away and the second about 0.41, so the
            // first wins; on a tie the strict comparison keeps the earlier place.
            if (nearest == null || Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude)
                    < Math.hypot(nearest.getLatitude() - latitude, nearest.getLongitude() - longitude)) nearest = place;
        }
        List<Address> found = new ArrayList<>();
        // Returns exactly one address whatever maxResults is; with a non-empty PLACES, nearest is
        // never null.
        found.add(nearest);
        return found;
    }
}
