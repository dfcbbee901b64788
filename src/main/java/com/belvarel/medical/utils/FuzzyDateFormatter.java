package com.belvarel.medical.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Says how long before a reference time ("now") another time was, in words such as
 * "5 minutes ago".
 */
public class FuzzyDateFormatter {
    private final Calendar now;

    public FuzzyDateFormatter(Calendar now, Context context) {
        this.now = now;
    }

    public String timeAgo(Calendar then) {
        return DateUtils.getRelativeTimeSpanString(then.getTimeInMillis(), now.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
