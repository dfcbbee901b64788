/*
 * Serializable notes text, with a hash value and cloud sync state that Gson maps to snake_case
 * keys.
 */
package com.belvarel.medical.tracker.medication

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserNotes(
    var notes: String = ""
) : Serializable {
    @SerializedName("hash_value")
    var hashValue: Long = 0L

    @SerializedName("cloud_syncing_state")
    var cloudSyncingState: Int = 0
}
