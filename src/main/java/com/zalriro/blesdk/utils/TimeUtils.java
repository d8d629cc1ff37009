/*
 * Converts between Unix seconds, date-time text and "yyyy-MM-dd" day strings, using the default
 * time zone and the US locale. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between calls or threads.
 */
package com.zalriro.blesdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in seconds and dates as "yyyy-MM-dd", in the phone's time zone.
 */
public class TimeUtils {

    /**
     * The current time in Unix seconds.
     */
    public static long getCurrentTimeUnix() {
        // Integer division drops the milliseconds, rounding toward zero.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the phone's time zone and returns Unix seconds, so
     * "1970-01-01 00:00:00" gives minus the zone's offset (-28800 in Beijing). Unparsable text
     * gives 0.
     */
    public static long changeStrDateToLongDate(String date) {
        if (date == null) {
            return 0;
        }
        // A new formatter is lenient by default, so out-of-range fields roll over instead of
        // failing; a 30th of February reads as March 1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return format.parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            LogUtil.LogE("TimeUtils", "changeStrDateToLongDate: " + date);
            return 0;
        }
    }

    /**
     * True when the text starts with today's date as year-month-day, padded or not ("2024-03-05"
     * or "2024-3-5"). Null or other text is false.
     */
    public static boolean isToday(String date) {
        if (date == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing rejects impossible days such as a 30th of February, which then give false
        // instead of rolling into March.
        format.setLenient(false);
        Date day;
        try {
            day = format.parse(date.trim());
        } catch (ParseException e) {
            return false;
        }
        Calendar given = Calendar.getInstance();
        given.setTime(day);
        Calendar today = Calendar.getInstance();
        // Year plus day of year in the default zone pins the calendar day, so the time of day in
        // either Calendar does not matter.
        return given.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && given.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The first day of the current month as "yyyy-MM-dd".
     */
    public static String getCurrentMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of month is reset; the time of day stays on the Calendar but is not
        // formatted.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
