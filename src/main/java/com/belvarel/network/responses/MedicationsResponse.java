package com.belvarel.network.responses;

import com.belvarel.medical.models.Med;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps one Med read from the "medication" key, or null when the key is missing.
 */
public class MedicationsResponse {
    @SerializedName(value = "medication")
    private Med med;

    public Med getMedication() {
        return med;
    }
}
