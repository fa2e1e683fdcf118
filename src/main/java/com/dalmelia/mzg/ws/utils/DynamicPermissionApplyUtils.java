package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.dalmelia.core.utils.SysInfoUtils;

/**
 * The notification permission: whether it is on, the app's settings page to turn it on, and the
 * once-per-version prompts for it on the home and Mine screens. A prompt closed by the user is
 * not shown again until the app's version changes.
 */
public class DynamicPermissionApplyUtils {

    private static final String PREFERENCES = "dynamicPermission";
    private static final String HOME_VERSION = "homeDynamicVersion";
    private static final String MINE_VERSION = "mineDynamicVersion";

    private static final DynamicPermissionApplyUtils instance = new DynamicPermissionApplyUtils();

    public static DynamicPermissionApplyUtils getInstance() {
        return instance;
    }

    private DynamicPermissionApplyUtils() {
    }

    public boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the notification settings of the app (API 26 and above), else its details page.
     */
    public void openNotifySetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True while notifications are off and the home prompt was not closed in this version.
     */
    public boolean isShowHomeDynamicFirst(Context context) {
        return isShowFirst(context, HOME_VERSION);
    }

    public void setHomeDynamicInVersion(Context context) {
        setInVersion(context, HOME_VERSION);
    }

    /**
     * True while notifications are off and the Mine prompt was not closed in this version.
     */
    public boolean isShowMineDynamicFirst(Context context) {
        return isShowFirst(context, MINE_VERSION);
    }

    public void setMineDynamicInVersion(Context context) {
        setInVersion(context, MINE_VERSION);
    }

    private boolean isShowFirst(Context context, String key) {
        String shownVersion = getPreferences(context).getString(key, "");
        return !checkNotifySetting(context) && !shownVersion.equals(SysInfoUtils.getVersionName(context));
    }

    private void setInVersion(Context context, String key) {
        getPreferences(context).edit().putString(key, SysInfoUtils.getVersionName(context)).apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
