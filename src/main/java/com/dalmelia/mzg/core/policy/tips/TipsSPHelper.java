/*
 * Opens a private SharedPreferences file per tip tag and reads and writes two values in it: the
 * isShow flag (false when absent) and a latestCreateTime long (0 when absent).
 */
package com.dalmelia.mzg.core.policy.tips;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.StringUtils;

public class TipsSPHelper {

    public static SharedPreferences create(String tag) {
        // The file name combines "tips_" and the tag, so each Tiper tag keeps its flag in its own
        // file.
        String SPName = StringUtils.join("tips_", tag);

        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(SPName, Context.MODE_PRIVATE);

        return sp;
    }

    //显示状态
    public static void changeShowStatus(SharedPreferences sp, boolean isShow) {
        // commit writes synchronously, so this blocks the calling thread until the value is
        // stored.
        sp.edit().putBoolean("isShow", isShow).commit();
    }

    public static boolean getShowStatus(SharedPreferences sp) {
        return sp.getBoolean("isShow", false);
    }

    //最新创建时间
    public static void saveLatestCreateTime(SharedPreferences sp, long createTime) {
        sp.edit().putLong("latestCreateTime", createTime).commit();
    }

    public static long getLatestCreateTime(SharedPreferences sp) {
        return sp.getLong("latestCreateTime", 0L);
    }
}
