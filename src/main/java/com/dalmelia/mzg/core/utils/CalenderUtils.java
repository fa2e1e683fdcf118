package com.dalmelia.mzg.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (milliseconds since 1970) in the local time zone.
 */
public class CalenderUtils {

    private static final CalenderUtils instance = new CalenderUtils();

    private CalenderUtils() {
    }

    public static CalenderUtils getInstance() {
        return instance;
    }

    /**
     * e.g. "2020-05-01"
     */
    public String getFormat_yyy_MM_dd(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * e.g. "08:30"
     */
    public String getFormat_hh_mm(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
