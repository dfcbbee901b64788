/*
 * One dose slot: nullable time text, a dose defaulting to zero and a sync-state integer, read and
 * written by Gson under matching keys.
 */
package com.belvarel.medical.tracker.medication

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.jetbrains.annotations.Nullable

class DailySchedule : Serializable {
    @SerializedName("time")
    @Nullable
    var time: String? = null

    @SerializedName("dose")
    var dose: Float = 0.toFloat()

    @SerializedName("cloudSyncingState")
    var cloudSyncingState: Int = 0
}
