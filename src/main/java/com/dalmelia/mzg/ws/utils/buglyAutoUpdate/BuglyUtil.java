package com.dalmelia.mzg.ws.utils.buglyAutoUpdate;

import android.app.Activity;
import android.content.Context;

import com.dalmelia.mzg.ws.utils.bdAutoUpdate.CheckUpdate;

/**
 * App update checks. The Bugly upgrade SDK is not part of this build, so useBugly answers false:
 * MainActivity then takes its own update path, and a check asked for by the user goes to the
 * Baidu update check (CheckUpdate).
 */
public class BuglyUtil {

    public static boolean useBugly() {
        return false;
    }

    /**
     * Start-up of the Bugly SDK, which this build does not have.
     */
    public static void init(Context context) {
    }

    /**
     * The update check asked for on the settings screen.
     */
    public static void checkUpdate(Activity activity) {
        CheckUpdate.updateCheck(activity);
    }
}
