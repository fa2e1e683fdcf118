package com.dalmelia;

import com.dalmelia.frame.activity.WmBaseActivity;
import com.dalmelia.frame.activity.WmFirstActivity;
import com.dalmelia.frame.activity.WmMainActivity;

/**
 * The process-wide events of the app: the framework activities and AppRuntime report them here,
 * and the Application receives them through the Hooks it sets.
 */
public class Wm {

    /**
     * Receives the process events; all run on the main thread.
     */
    public interface Hooks {
        void onFirstActivityCreate(WmFirstActivity activity);

        void onMainActivityCreate(WmMainActivity activity);

        void onActivityResume(WmBaseActivity activity);

        void onActivityPause(WmBaseActivity activity);

        /**
         * The login (or tourist) data has been loaded into AppRuntime.
         */
        void onAppRuntimeInit();

        /**
         * The login data has been cleared.
         */
        void onLogout();
    }

    private static Hooks hooks;

    public static void setHooks(Hooks hooks) {
        Wm.hooks = hooks;
    }

    public static void onFirstActivityCreate(WmFirstActivity activity) {
        if (hooks != null) hooks.onFirstActivityCreate(activity);
    }

    public static void onMainActivityCreate(WmMainActivity activity) {
        if (hooks != null) hooks.onMainActivityCreate(activity);
    }

    public static void onActivityResume(WmBaseActivity activity) {
        if (hooks != null) hooks.onActivityResume(activity);
    }

    public static void onActivityPause(WmBaseActivity activity) {
        if (hooks != null) hooks.onActivityPause(activity);
    }

    public static void onAppRuntimeInit() {
        if (hooks != null) hooks.onAppRuntimeInit();
    }

    public static void onLogout() {
        if (hooks != null) hooks.onLogout();
    }
}
