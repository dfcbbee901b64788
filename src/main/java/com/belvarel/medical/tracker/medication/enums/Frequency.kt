/*
 * Defines the supported medication repeat intervals, each with a display name, a weekly schedule
 * value, a week pattern value and a length in days. parseFromName and parseFromPattern turn stored
 * names or schedule/pattern pairs back into an entry, and both fall back to DAILY when nothing
 * matches. getFrequencies lists the display names in declaration order, so ONCE comes first.
 */
package com.belvarel.medical.tracker.medication.enums

import org.apache.commons.lang.StringUtils

/**
 * weeklySchedule and weekPattern together identify an entry for parseFromPattern; EVERY_WEEK,
 * EVERY_TWO_WEEKS and MONTHLY share weeklySchedule 0x40 and differ only in weekPattern, while days
 * runs from 0 for ONCE to 30 for MONTHLY.
 */
enum class Frequency (
        val frequencyName:String,
        val weeklySchedule:Int,
        val weekPattern:Int,
        val days:Int
        ) {

    ONCE("Once", 0x00, 0x00, 0) ,
    DAILY(             "Daily",             0x7F,   0x00, 1                                            ),
    EVERY_TWO_DAYS(    "Every Two Days",    0x55,   0x00, 2                                            ),
    EVERY_THREE_DAYS(  "Every Three Days",  0x49,   0x00, 3                                            ),
    EVERY_FOUR_DAYS(   "Every Four Days",   0x44,   0x00, 4                                            ),
    EVERY_FIVE_DAYS(   "Every Five Days",   0x42,   0x00, 5                                            ),
    EVERY_SIX_DAYS(    "Every Six Day",     0x41,   0x00, 6                                            ),
    EVERY_WEEK(        "Every Week",        0x40,   0x00, 7                                            ),
    EVERY_TWO_WEEKS(   "Every Two Weeks",   0x40,   0x02, 14                                           ),
    MONTHLY(           "Monthly",           0x40,   0x08, 30                                           ),

    ;

    private val startDate: String = ""
    private val endDate: String = ""


    companion object {
        @JvmStatic
        fun parseFromName(name:String) : Frequency {
            // Matching ignores case, so "daily" gives DAILY; a blank name, or one that equals no
            // frequencyName, returns DAILY.
            var frequency = Frequency.DAILY
            if(!StringUtils.isBlank(name)) {
                for ( freq in Frequency.values()) {
                    if (name.equals(freq.frequencyName,true)) {
                        frequency = freq
                        break
                    }
                }
            }
            return frequency
        }

        fun getFrequencies() : List<String> {
            val frequencies = ArrayList<String>()

            for (freq in values()) {
                frequencies.add(freq.frequencyName)
            }
            return frequencies
        }


        @JvmStatic
        fun parseFromPattern(weeklySchedule:Int, weeksPattern: Int) : Frequency {
            var frequency = Frequency.DAILY
            // weeksPattern is checked first: 0x02 or 0x08 picks EVERY_TWO_WEEKS or MONTHLY
            // whatever weeklySchedule holds, so (0x00, 0x08) gives MONTHLY; only pattern 0x00
            // looks at weeklySchedule, e.g. (0x49, 0x00) gives EVERY_THREE_DAYS. Any other pair
            // stays DAILY.
            when (weeksPattern) {
                0x00-> when(weeklySchedule) {
                    0x00 -> frequency = ONCE
                    0x7F -> frequency = DAILY
                    0x55 -> frequency = EVERY_TWO_DAYS
                    0x49 -> frequency = EVERY_THREE_DAYS
                    0x44 -> frequency = EVERY_FOUR_DAYS
                    0x42 -> frequency = EVERY_FIVE_DAYS
                    0x41 -> frequency = EVERY_SIX_DAYS
                    0x40 -> frequency = EVERY_WEEK
                }
                0x02-> frequency = EVERY_TWO_WEEKS
                0x08-> frequency = MONTHLY
            }
            return frequency
        }
    }
}
