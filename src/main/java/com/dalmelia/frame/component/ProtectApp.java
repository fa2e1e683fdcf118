/*
 * Acts as a static launch guard for activities, with state kept in two static fields. Until init()
 * runs, every checkIn overload returns true. After that, checkIn for the first activity sets flag
 * to 1. While flag is still -1, the main activity is sent on to the first activity's registered
 * subclass, and any other base activity is sent on to the main activity's subclass. In each
 * redirect the current screen is finished and checkIn returns false.
 */
package com.dalmelia.frame.component;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.WmApplication;
import com.dalmelia.frame.activity.WmBaseActivity;
import com.dalmelia.frame.activity.WmFirstActivity;
import com.dalmelia.frame.activity.WmMainActivity;

/**
 * A protect App
 */
public class ProtectApp {

    /**
     * Set only by init(); while it is false, every checkIn overload passes without looking at
     * flag.
     */
    public static boolean inited = false;

    //true:正常进入 false:为正常进入。
    //1:WmFirstActivity正常进入了WmMainActivity。
    //-1:初始值。
    public static int flag = -1;

    public static void init() {
        ProtectApp.inited = true;
    }

    public static boolean checkIn(WmApplication wmApplication) {
        if (!inited) {
            return true;
        }
        return true;
    }

    public static boolean checkIn(WmBaseActivity mainActivity) {
        if (!inited) {
            return true;
        }
        // The redirect needs a registered main subclass as its target; with none, the check passes
        // even when flag is still -1.
        if (flag == -1 && WmMainActivity.subClazz != null){
            protectApp(mainActivity);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkIn(WmFirstActivity firstActivity) {
        if (!inited) {
            return true;
        }
        // Records that the first activity was entered, so later main and base checks pass through.
        flag = 1;
        return true;
    }

    public static boolean checkIn(WmMainActivity mainActivity) {
        if (!inited) {
            return true;
        }
        // Example: the process starts straight in the main activity with flag still -1, so this
        // screen is finished and the first activity's subclass is started instead.
        if (flag == -1 && WmFirstActivity.subClazz != null){
            mainProtectApp(mainActivity);
            return false;
        } else {
            return true;
        }

    }

    private static void mainProtectApp(WmMainActivity activity) {
        Intent intent = new Intent(activity, WmFirstActivity.subClazz);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void protectApp(Activity activity) {
        Intent intent = new Intent(activity, WmMainActivity.subClazz);
        // CLEAR_TOP reuses a main activity already in the task and closes the activities above it,
        // rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("protect_app", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
