package com.dalmelia.mzg.core.utils.statusbarutils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which way this ROM lets an app darken the status bar icons.
 */
public class RomUtils {

    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_NATIVE = 3;
    public static final int NONE = 4;

    /**
     * MIUI, FLYME, ANDROID_NATIVE (Android 6.0 and above) or NONE.
     */
    public static int getLightStatusBarAvailableRomType() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ANDROID_NATIVE;
        }
        return NONE;
    }

    /**
     * Whether this is MIUI 7 or later (version names "V7", "V8", ...).
     */
    public static boolean isMiUIV7OrAbove() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name == null || !name.startsWith("V")) {
            return false;
        }
        try {
            return Integer.parseInt(name.substring(1)) >= 7;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A system property, or null when it cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
