package com.zentador.school.ai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for activity periods and order times, in the device's time zone.
 */
public class DateTool {

    /**
     * Midnight at the start of today, in milliseconds. Dates read by parseDay are midnights
     * too, so an activity counts as running on its first and its last day.
     */
    public static long getToDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The day of a server time "yyyy-MM-dd[ HH:mm:ss]" (any time part is ignored), at midnight.
     * null or an unreadable text gives the epoch (1970-01-01), so callers always get a Date.
     */
    public static Date parseDay(String time) {
        if (time == null) {
            return new Date(0);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * "yyyy.MM.dd", e.g. "2025.04.18": the first day of a period.
     */
    public static String getYearDay(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * "MM.dd", e.g. "04.30": the last day of a period, after the full first day.
     */
    public static String getMonthDay(long time) {
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. "2025-04-18 10:15:50".
     */
    public static String getYearSeconds(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
