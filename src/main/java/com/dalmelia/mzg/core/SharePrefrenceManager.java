/*
 * Wraps one SharedPreferences file opened in private mode. A generic put and get choose the stored
 * type from the value's runtime class, and named accessors handle the app's flags. Writes use
 * apply(), so they are visible in memory at once and reach disk in the background. The shared
 * instance is made on the first getInstance() call from ContextUtils' context and then reused.
 */
package com.dalmelia.mzg.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;

/**
 * Reads and writes one SharedPreferences file. getInstance() uses the app's common file; the
 * constructor opens any named file (e.g. "Cookie_file", "permissionTable").
 */
public class SharePrefrenceManager {

    private static final String DEFAULT_FILE = "mzg_share_data";

    private static final String KEY_IPS = "ips";
    private static final String KEY_AGREE_USER_AGREEMENT = "agreeUserAgreement";
    private static final String KEY_SHOW_IMMATURITY_TIPS = "showImmaturityTipsDialog";
    private static final String KEY_NOT_FIRST_CLICK_HOME_TATTOO_RANK = "notFirstClickHomeTattooRank";
    /**
     * A prefix; the version string is added to it, giving one counter key per version.
     */
    private static final String KEY_NOT_AGREE_UPGRADE_COUNT = "notAgreeUpgradeCount_";

    private static SharePrefrenceManager instance;

    private final SharedPreferences sharedPreferences;

    public SharePrefrenceManager(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharePrefrenceManager getInstance() {
        if (instance == null) {
            instance = new SharePrefrenceManager(ContextUtils.getContext(), DEFAULT_FILE);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Stores the value under its own type; other objects are stored as their toString().
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value falls to the else branch and is stored as the string "null". A Double also
        // falls there, so 1.5 is stored as "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // A String or null default reads a string. SharedPreferences throws ClassCastException if
        // the key holds another type, so a Double saved by put must be read back with a String
        // default.
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return sharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public boolean contain(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * The server choice saved by IPSettingActivity as JSON, or "" when none was saved.
     */
    public String getIps() {
        return sharedPreferences.getString(KEY_IPS, "");
    }

    public void setIps(String ips) {
        sharedPreferences.edit().putString(KEY_IPS, ips).apply();
    }

    public boolean getAgreeUserAgreement() {
        return sharedPreferences.getBoolean(KEY_AGREE_USER_AGREEMENT, false);
    }

    /**
     * Reads the common file through the given context, so it does not need getInstance() and
     * ignores which file this object opened.
     */
    public boolean getAgreeUserAgreement(Context context) {
        return context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_AGREE_USER_AGREEMENT, false);
    }

    public void setAgreeUserAgreement() {
        sharedPreferences.edit().putBoolean(KEY_AGREE_USER_AGREEMENT, true).apply();
    }

    /**
     * True once the immaturity tips dialog has been acknowledged.
     */
    public boolean getShowImmaturityTipsDialog(Context context) {
        // Always reads the common file. The setter below writes to this object's file, so the two
        // agree only on the shared instance.
        return context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_IMMATURITY_TIPS, false);
    }

    public void setShowImmaturityTipsDialog() {
        sharedPreferences.edit().putBoolean(KEY_SHOW_IMMATURITY_TIPS, true).apply();
    }

    public boolean getNotFirstClickHomeTattooRank() {
        return sharedPreferences.getBoolean(KEY_NOT_FIRST_CLICK_HOME_TATTOO_RANK, false);
    }

    public void setNotFirstClickHomeTattooRank() {
        sharedPreferences.edit().putBoolean(KEY_NOT_FIRST_CLICK_HOME_TATTOO_RANK, true).apply();
    }

    /**
     * Counts how many times the upgrade to this version was declined.
     */
    public void setNotAgreeUpgradeCount(String version) {
        String key = KEY_NOT_AGREE_UPGRADE_COUNT + version;
        // Reads and then writes the count. A stored 2 becomes 3, and a missing key counts from 0
        // to 1.
        sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, 0) + 1).apply();
    }
}
