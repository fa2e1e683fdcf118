/*
 * Turns timestamps into short Chinese display labels for feed posts and chat messages. Feed labels
 * go from "just now" to minutes, hours, yesterday and then month-day. Chat labels always show the
 * time, prefixed by today, yesterday or the date. String overloads parse through DateUtils first
 * and map empty input to "".
 */
package com.dalmelia.mzg.core.policy;

import android.text.TextUtils;
import android.text.format.Time;

import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.mzg.core.utils.StringUtils;

public class CommunityTime {

    public static String getFeedSendTime(long time) {
        // 距今的秒数
        float t = (System.currentTimeMillis() - time) / 1000;
        // 刚刚
        if (t <= 120) {
            return "刚刚";
        }
        // For example, 300 s gives 5 and "5分钟前".
        float i = t / 60;
        // 1小时
        if (i < 60) {
            return StringUtils.join((int) i, "分钟前");
        }
        Time t2 = new Time();
        t2.set(time);
        // Past one hour but still today, hours are truncated; for example, 7,500 s gives i = 125
        // and "2小时前".
        if (DateUtils.isToday(t2)) {
            return StringUtils.join((int) (i / 60), "小时前");
        }
        t2.set(time);
        if (DateUtils.isYesterday(t2)) {
            t2.set(time);
            // Hour and minute are zero-padded, e.g. 9 and 5 give "09:05".
            return StringUtils.join("昨天 ", t2.format("%H:%M"));
        }
        t2.set(time);
        // Time.month is zero-based, hence +1. Neither part is padded, so the 7th of March gives
        // "3-7".
        return StringUtils.join(t2.month + 1, "-", t2.monthDay);
    }

    public static String getFeedSendTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return getFeedSendTime(DateUtils.transferStringToDate(time));
    }

    public static String getChatTime(long time){
        String pattern;
        // For example, a message from 14:30 today gives "今天 14:30"; anything older than yesterday
        // uses the month/day form.
        if (DateUtils.isToday(time)){
            pattern = "今天 HH:mm";
        } else if (DateUtils.isYesterday(time)){
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM/dd HH:mm";
        }
        return DateUtils.transferLongToDate(pattern, time);
    }

    public static String getChatTime(String time){
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return getChatTime(DateUtils.transferStringToDate(time));
    }
}
