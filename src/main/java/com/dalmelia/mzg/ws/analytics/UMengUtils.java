/*
 * Wraps the MobclickAgent analytics calls for page tracking and events. Page names and most event
 * ids first pass through processName, which adds the account sector when a user is logged in. The
 * resume and pause helpers need to be called in matching pairs with the same name so that each
 * page start has a matching page end.
 */
package com.dalmelia.mzg.ws.analytics;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.utils.StringUtils;

import java.util.Map;

public class UMengUtils {

    public static void onResume(Activity activity) {
        MobclickAgent.onPageStart(processName(activity.getClass().getSimpleName()));
        MobclickAgent.onResume(activity);
    }

    public static void onResumeForH5(Activity activity, String className) {
        MobclickAgent.onPageStart(processName(className));
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPageEnd(processName(activity.getClass().getSimpleName()));
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Context context, Fragment fragment) {
        MobclickAgent.onPageStart(processName(fragment.getClass().getSimpleName()));
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context, Fragment fragment) {
        MobclickAgent.onPageEnd(processName(fragment.getClass().getSimpleName()));
        MobclickAgent.onPause(context);
    }

    public static void onPauseForH5(Activity activity, String className) {

        MobclickAgent.onPageEnd(processName(className));
        MobclickAgent.onPause(activity);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        MobclickAgent.onEventValue(context, processName(eventId), map, du);
    }

    /**
     * Unlike the other event helpers, this one sends the id as given, without the sector.
     */
    public static void onEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        MobclickAgent.onEvent(context, processName(id), map);
    }

    /**
     * When no user is logged in, the id sent is empty, because the two-argument processName
     * returns "" in that case.
     */
    public static void onAdvertisementEvent(Context context, String id, String tId) {
        MobclickAgent.onEvent(context, processName(id, tId));
    }

    /**
     * Passes id, tId and the sector to joinSep with "_", in that order. Being logged out, or any
     * exception, yields "".
     */
    private static String processName(String id, String tId) {
        try {
            if (AccountProvider.getInstance().isLogined()) {
                id = StringUtils.joinSep("_", id, tId,
                        AccountProvider.getInstance().getAccount().getSector());
            } else {
                id = "";
            }
        } catch (Exception e) {
            id = "";
        }
        return id;
    }


    /**
     * Puts the sector before the id, the reverse order of the two-argument form. When logged out,
     * or on any exception, the id is returned unchanged.
     */
    private static String processName(String id) {
        try {
            if (AccountProvider.getInstance().isLogined())
                id = StringUtils.joinSep("_",
                        AccountProvider.getInstance().getAccount().getSector(), id);
        } catch (Exception e) {
        }
        return id;
    }

}
