/*
 * Static helpers that convert dates and clock times between Calendar, Date, epoch millis and
 * strings, and that measure day and month gaps between calendars. On a parse failure they log
 * through LogManager and return a fallback instead of throwing: the current time, the unchanged
 * input or zero. getLatestTimeForComparator is the one exception and lets the error propagate.
 * SimpleDateFormat instances are created per call and the FastDateFormat ones are immutable, so no
 * formatter is shared mutably between calls.
 */
package com.belvarel.medical.utils;

import com.belvarel.common.utils.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang.time.FastDateFormat;

public class DateConversion {

    /**
     * Used only by the time-string helpers; the other methods tag their logs with
     * LoggingUtils.tagForClass.
     */
    private static final String TAG = "Date Conversion";
    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Truncates both calendars to midnight and divides the millisecond gap by 86,400,000, so the
     * result counts whole calendar days. Both arguments are modified in place, so a caller that
     * still needs the original times must pass clones. Example: Mar 1 18:00 to Mar 4 09:00 becomes
     * Mar 1 00:00 to Mar 4 00:00, giving 3; swapped, it gives -3.
     */
    public static long getDateDifference(Calendar startDate, Calendar endDate) {

        startDate.set(Calendar.HOUR, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        // HOUR is the 12-hour field, so AM_PM must also be cleared for the time to land on
        // midnight rather than noon.
        startDate.set(Calendar.AM_PM, 0);

        endDate.set(Calendar.HOUR, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MILLISECOND, 0);
        endDate.set(Calendar.AM_PM, 0);

        long milis1 = startDate.getTimeInMillis();
        long milis2 = endDate.getTimeInMillis();

        return (milis2 - milis1) / (24 * 60 * 60 * 1000);
    }

    /**
     * True only when endDate falls strictly before the start of today in the default time zone.
     * Example: yesterday 23:59 gives true, and today 00:00 gives false.
     */
    public static boolean isEndDatePastToday(Date endDate) {

        // Set our start time to midnight
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        // get new date object for today
        Date currDate = startCal.getTime();

        if (!endDate.equals(currDate) && endDate.before(currDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses only the year and month fields and ignores days, then negates the result, so it is
     * positive when endDate is earlier. Example: start March 2020, end January 2021 gives (0 - 2)
     * + 12 = 10, which is returned as -10.
     */
    public static long getMonthDifference(Calendar startDate, Calendar endDate) {
        long monthDiff = (endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH)) + ((endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR)) * 12);
        return -monthDiff;
    }

    /**
     * strDate is always parsed with yyyy-MM-dd, and parseFormat serves only as the output pattern.
     * Example: "2021-01-05" with "MM/dd/yyyy" gives "01/05/2021".
     */
    public static String getFormattedDateAsString(String strDate, String parseFormat) {
        return convertCalendarToString(convertStringToCalendar(strDate, YYYY_MM_DD), parseFormat);
    }

    /**
     * Tries parseFormat first, then the default-locale date-time style. A null parseFormat goes
     * straight to the second attempt. If both attempts fail, the returned Calendar holds the
     * current time rather than null.
     */
    public static Calendar convertStringToCalendar(String strDate, String parseFormat) {
        DateFormat formatter = parseFormat != null ? new SimpleDateFormat(parseFormat, Locale.ROOT) : null;
        Date date = null;

        if (parseFormat != null) {
            try {
                date = formatter.parse(strDate);
            } catch (Exception e) {
                LogManager.warn(LoggingUtils.tagForClass(DateConversion.class), "convertStringToCalendar failed for format specified, trying again in locale format");
            }
        }

        if (date == null) {
            try {
                date = DateFormat.getDateTimeInstance().parse(strDate);
            } catch (ParseException e) {
                LogManager.error(LoggingUtils.tagForClass(DateConversion.class), "convertStringToCalendar failed in locale format", e);
            }
        }

        Calendar cal = Calendar.getInstance();

        if (date != null) {
            cal.setTime(date);
        }

        return cal;
    }

    public static String convertStringToString(String str, String parse, String format) {
        return convertCalendarToString(convertStringToCalendar(str, parse), format);
    }

    /**
     * A null format selects the default locale's date-time style; any other pattern is applied
     * with Locale.ROOT.
     */
    public static String convertCalendarToString(Calendar cal, String format) {
        String conversion;

        if (format == null) {
            conversion = DateFormat.getDateTimeInstance().format(cal.getTime());
        } else {
            conversion = new SimpleDateFormat(format, Locale.ROOT).format(cal.getTime());
        }

        return conversion;
    }

    public static String convertCalendarToString(Calendar cal) {
        SimpleDateFormat df = new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault());
        return df.format(cal.getTime());
    }

    /**
     * Example: "02:30 PM" becomes "14:30". Input already in "HH:mm" form is accepted as well,
     * because convertStringTime also tries the target pattern.
     */
    public static String convert12HourTo24Hour(String time) {
        FastDateFormat from = FastDateFormat.getInstance("hh:mm aa");
        FastDateFormat to = FastDateFormat.getInstance("HH:mm", TimeZone.getDefault(), Locale.getDefault());
        return convertStringTime(time, from, to);
    }

    public static String TodayAsString() {
        FastDateFormat df = FastDateFormat.getInstance(Constants.DATE_FORMAT_MONTH_DATE_YEAR);
        return df.format(new Date());
    }

    public static String convert24HourTo12Hour(String time) {
        FastDateFormat from = FastDateFormat.getInstance("HH:mm");
        FastDateFormat to = FastDateFormat.getInstance("hh:mm aa", TimeZone.getDefault(), Locale.getDefault());
        return convertStringTime(time, from, to);
    }

    /**
     * Strict parsing tries the source pattern and then the target pattern, so a value already in
     * the target form is reformatted without error. On any failure the input string is returned
     * unchanged.
     */
    private static String convertStringTime(String time, FastDateFormat from, FastDateFormat to) {


        try {
            Date d = DateUtils.parseDateStrictly(time, new String[]{from.getPattern(), to.getPattern()});
            time = to.format(d);
        } catch (Exception e) {
            LogManager.error(TAG, "Problem converting string time", e);
        }

        return time;
    }

    /**
     * Returns the epoch millis of the next occurrence of an "HH:mm" time, or 0 if it cannot be
     * parsed. Example: at 15:00, "18:00" gives today 18:00 and "09:00" gives tomorrow 09:00.
     */
    public static long getMilliSecondsTill24Time(String time24) {
        Date d;

        try {
            d = DateUtils.parseDateStrictly(time24, new String[]{"HH:mm"});
        } catch (ParseException e) {
            LogManager.error(TAG, "24 hour to 12 hour erroron millisecond conversion", e);
            return 0;
        }

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, d.getHours());
        calendar.set(Calendar.MINUTE, d.getMinutes());
        calendar.set(Calendar.SECOND, 0);

        // A lenient Calendar rolls a day-of-year past the year's end into January of the next
        // year.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // add 1 to the day
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Works like compareTo: 1 when time1 is later, -1 when it is earlier, 0 when the two are
     * equal.
     */
    public static int getLatestTimeForComparator(String time1, String time2) throws ParseException {
        Date d1 = DateUtils.parseDateStrictly(time1, new String[]{"HH:mm"});
        Date d2 = DateUtils.parseDateStrictly(time2, new String[]{"HH:mm"});

        if (d1.after(d2)) {
            return 1;
        } else if (d2.after(d1)) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the current date when strDate does not match parseFormat.
     */
    public static Date stringToDate(String strDate, String parseFormat) {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat(parseFormat, Locale.getDefault());
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            LogManager.error(LoggingUtils.tagForClass(DateConversion.class), "stringToDate");
        }

        return date;
    }

    public static String calendarToStringWithSlash(Calendar cal) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        return df.format(cal.getTime());
    }

    /**
     * Both month helpers modify and return the same Calendar. Lenient rollover moves January back
     * to December of the previous year. A day missing from the target month overflows: Mar 31
     * becomes Feb 31, which normalizes into early March.
     */
    public static Calendar getPreviousMonth(Calendar cal) {
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        return cal;
    }

    public static Calendar getNextMonth(Calendar cal) {
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
        return cal;
    }

    /**
     * 0 is treated as "no date" and yields an empty string; any other value is formatted in the
     * default time zone.
     */
    public static String convertToDBDate(long dateLong) {
        String s;
        if (dateLong == 0) {
            s = "";
        } else {
            Date preFormatDate = new Date(dateLong);
            FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd");
            s = formatter.format(preFormatDate);
        }

        return s;
    }

    /**
     * Returns the current moment moved back 40 years.
     */
    public static Calendar getCalendar() {
        Calendar thirtyYearsAgo = Calendar.getInstance();
        thirtyYearsAgo.add(Calendar.YEAR, -40);

        return thirtyYearsAgo;
    }
}
