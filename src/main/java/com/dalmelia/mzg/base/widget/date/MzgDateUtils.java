/*
 * Turns month and day numbers into Chinese numeral text by splitting each number into its tens and
 * units digits and mapping each digit separately.
 */
package com.dalmelia.mzg.base.widget.date;

public class MzgDateUtils {

    public static String getLunarMonth(int month){
        String lunarMonth = "";

        int unit = month % 10;
        int tens = month / 10;

        if (1 == unit) {
            lunarMonth = "一";
        } else if (2 == unit) {
            lunarMonth = "二";
        } else if (3 == unit) {
            lunarMonth = "三";
        } else if (4 == unit) {
            lunarMonth = "四";
        } else if (5 == unit) {
            lunarMonth = "五";
        } else if (6 == unit) {
            lunarMonth = "六";
        } else if (7 == unit) {
            lunarMonth = "七";
        } else if (8 == unit) {
            lunarMonth = "八";
        } else if (9 == unit) {
            lunarMonth = "九";
        }
        // Only a tens digit of 1 adds a prefix: 12 gives "十二", and 10 gives "十" because a unit of
        // 0 maps to an empty string. For 0, or any value from 20 up, only the unit text is kept.
        if (tens == 1) {
            lunarMonth = "十" + lunarMonth;
        }

        return lunarMonth;
    }

    public static String getLunarDay(int day){
        String lunarDay = "";
        int unit = day % 10;
        int tens = day / 10;
        if (1 == unit) {
            lunarDay = "一";
        } else if (2 == unit) {
            lunarDay = "二";
        } else if (3 == unit) {
            lunarDay = "三";
        } else if (4 == unit) {
            lunarDay = "四";
        } else if (5 == unit) {
            lunarDay = "五";
        } else if (6 == unit) {
            lunarDay = "六";
        } else if (7 == unit) {
            lunarDay = "七";
        } else if (8 == unit) {
            lunarDay = "八";
        } else if (9 == unit) {
            lunarDay = "九";
        }
        // Examples: 5 gives "初五", 10 gives "初十", 15 gives "十五", 20 gives "二十" and 23 gives "廿三". A
        // tens digit of 3 yields "三十" whatever the unit, and tens digits above 3 keep only the
        // unit text.
        if (tens == 1) {
            if (unit == 0) {
                lunarDay = "初" + "十";
            } else {
                lunarDay = "十" + lunarDay;
            }
        } else if (tens == 2) {
            if (unit == 0) {
                lunarDay = "二" + "十";
            } else {
                lunarDay = "廿" + lunarDay;
            }
        } else if (tens == 3) {
            lunarDay = "三" + "十";
        } else if (tens == 0) {
            lunarDay = "初" + lunarDay;
        }
        return lunarDay;
    }
}
