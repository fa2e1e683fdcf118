package com.dalmelia.core.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the servers send them ("created" fields): ISO 8601 in UTC with milliseconds, e.g.
 * "2020-05-01T08:30:00.000Z"; a plain number is read as milliseconds since 1970.
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The time in the server's format.
     */
    public static String transferLongToDate(long millis) {
        return serverFormat().format(new Date(millis));
    }

    /**
     * The time in the given pattern, in the local time zone.
     */
    public static String transferLongToDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Milliseconds since 1970 of a server date; 0 when it cannot be read.
     */
    public static long transferStringToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(date)) {
            return Long.parseLong(date);
        }
        try {
            return serverFormat().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A server date in the given pattern, in the local time zone.
     */
    public static String getDate(String date, String pattern) {
        return transferLongToDate(pattern, transferStringToDate(date));
    }

    public static boolean isToday(long millis) {
        return daysFromToday(millis) == 0;
    }

    public static boolean isYesterday(long millis) {
        return daysFromToday(millis) == -1;
    }

    public static boolean isToday(Time time) {
        return isToday(time.toMillis(false));
    }

    public static boolean isYesterday(Time time) {
        return isYesterday(time.toMillis(false));
    }

    /**
     * Whether two server dates fall on the same local day.
     */
    public static boolean isSameDate(String date1, String date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(transferStringToDate(date1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(transferStringToDate(date2));
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The weekday of a "yyyyMMdd" date, e.g. "20200501" gives "周五".
     */
    public static String dateToWeek(String yyyyMMdd) {
        return dateToWeek(yyyyMMdd, "周");
    }

    /**
     * The weekday of a "yyyyMMdd" date after the prefix, e.g. "星期五"; "" when it cannot be read.
     */
    public static String dateToWeek(String yyyyMMdd, String prefix) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return prefix + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 0 when the time falls on the local today, -1 on yesterday, another value otherwise.
     */
    private static int daysFromToday(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        if (millis >= start) {
            return millis < start + 24L * 3600 * 1000 ? 0 : 1;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        return millis >= today.getTimeInMillis() ? -1 : -2;
    }
}
