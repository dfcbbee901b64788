package com.belvarel.medical.location;

import android.location.Address;
import android.location.Location;

import java.util.ArrayList;

/**
 * A locations screen that SearchDialogFragment edits: the search text, the address distances are
 * measured from, and the single specialty filter (-1 when none is chosen).
 */
public interface UpdatableLocationFragment {

    int getSpecialitySelected();

    void setSpecialitySelected(int specialitySelected);

    String[] getSpecialityString();

    /** Applies the chosen specialty. */
    void specialitiesSelected();

    /** Shows every location again. */
    void resetFilter();

    String getSearchString();

    void onSearchUpdate(CharSequence text);

    /**
     * The matching locations. Raw, so SearchDialogFragment can list them in an
     * ArrayAdapter&lt;String&gt;, which shows each location's toString.
     */
    @SuppressWarnings("rawtypes")
    ArrayList getMatchingString(String searchText);

    void onAddressChange(Address address);

    /** The address last chosen, or null. */
    Address getAddress();

    /** The device's last known location, or null. */
    Location getLastLocation();
}
