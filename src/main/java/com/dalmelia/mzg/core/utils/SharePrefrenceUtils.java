/*
 * Eagerly created singleton that stores and reads the app-open count in the private IS_FIRST_TIME
 * preferences file.
 */
package com.dalmelia.mzg.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;

public class SharePrefrenceUtils {
    private static SharePrefrenceUtils instance = new SharePrefrenceUtils();

    private SharePrefrenceUtils() {
    }

    public static SharePrefrenceUtils getInstance() {
        return instance;
    }

    public void setAppOpenCount(int count) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences(Filename.IS_FIRST_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key carries the current version name, so each app version keeps its own count; the
        // number is stored as a string.
        editor.putString("appOpenCount" + "-v" + AppRuntime.versionName, count + "");
        editor.apply();
    }

    public String getAppOpenCount() {

        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences(Filename.IS_FIRST_TIME, Context.MODE_PRIVATE);
        // Returns "" when no count was saved for this version, so callers must handle an empty,
        // non-numeric value.
        return preferences.getString("appOpenCount" + "-v" + AppRuntime.versionName, "");
    }



    private interface Filename {
        String IS_FIRST_TIME = "IS_FIRST_TIME";

        /**
         * This is not a compile-time constant, so the account id is read once, when the interface
         * is first initialised, and stays fixed afterwards.
         */
        String USER_INFO = "USER_INFO_" + AccountProvider.getInstance().getAccount().getId();

        String CURRENT_DYNAMIC_LAST_TIME = "CURRENT_DYNAMIC_LAST_TIME";
        String IP_TEST = "IP_TEST";
    }
}
