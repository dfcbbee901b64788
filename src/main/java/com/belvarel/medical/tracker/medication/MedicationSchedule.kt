/*
 * Holds one medication schedule as read from JSON by Gson, with each field filled from the
 * snake_case key in its annotation. Besides plain data, it turns the yyyy-MM-dd start and stop
 * strings into Date objects and joins the reasons for taking into a single display string.
 */
package com.belvarel.medical.tracker.medication

import com.belvarel.medical.utils.DateConversion
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import org.apache.commons.lang.StringUtils

class MedicationSchedule : Serializable {

    @SerializedName("user_id")
    var userId: Double = 0.toDouble()
    @SerializedName("weeks_pattern")
    var weeksPattern: Int = 0
    @SerializedName("quantity")
    var quantity: Int = 0
    @SerializedName("medication_id")
    var medicationId: Double = 0.toDouble()
    @SerializedName("doses_per_day")
    var dosesPerDay: Int = 0
    @SerializedName("weekly_schedule")
    var weeklySchedule: Int = 0
    @SerializedName("oakz_id")
    var oakzId: Double = 0.toDouble()
    @SerializedName("remind_to_take")
    var isRemindToTake: Boolean = false
    @SerializedName("quantity_per_dose")
    var quantityPerDose: Int = 0
    @SerializedName("daily_schedule")
    var dailySchedule: List<DailySchedule> = ArrayList()
    @SerializedName("starts_on")
    var startsOn: String = ""

    @SerializedName("stops_on")
    var stopsOn: String = ""
    @SerializedName("created_at")
    var createdAt: String = ""
    @SerializedName("updated_at")
    var updatedAt: String = ""
    @SerializedName("reasons_for_taking")
    var reasonsForTaking: Set<String>? = emptySet()

    /**
     * A blank start date falls back to the current moment, whereas a blank stop date in the next
     * method yields null.
     */
    fun getStartsOnAsDate() : Date {
        if (StringUtils.isBlank(startsOn)) {
            return Date()
        } else {
            return DateConversion.stringToDate(startsOn, "yyyy-MM-dd")
        }
    }

    fun getStopsOnAsDate(): Date? {
        if (StringUtils.isBlank(stopsOn)) {
            return null
        } else {
            return DateConversion.stringToDate(stopsOn, "yyyy-MM-dd")
        }
    }

    fun getReasonsForTakingStrinig(): String {
        val reasonsForTaking = reasonsForTaking ?: emptySet()
        // joinToString separates entries with ", ", so a set of "pain" and "sleep" gives "pain,
        // sleep".
        return if (reasonsForTaking.isNotEmpty()) reasonsForTaking.joinToString() else ""
    }
}
