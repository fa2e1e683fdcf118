package com.dalmelia.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SysInfoUtils {

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The phone model, e.g. "Pixel 5".
     */
    public static String getPhoneType(Context context) {
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "15".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
