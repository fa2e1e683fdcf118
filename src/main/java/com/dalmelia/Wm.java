package com.dalmelia;

import com.dalmelia.frame.activity.WmBaseActivity;
import com.dalmelia.frame.activity.WmFirstActivity;
import com.dalmelia.frame.activity.WmMainActivity;

/**
 * The process-wide events of the app, reported by the framework activities and AppRuntime.
 * Nothing in this build receives them.
 */
public class Wm {

    public static void onFirstActivityCreate(WmFirstActivity activity) {
    }

    public static void onMainActivityCreate(WmMainActivity activity) {
    }

    public static void onActivityResume(WmBaseActivity activity) {
    }

    public static void onActivityPause(WmBaseActivity activity) {
    }

    public static void onAppRuntimeInit() {
    }

    public static void onLogout() {
    }
}
