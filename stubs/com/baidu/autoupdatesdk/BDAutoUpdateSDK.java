// Stand-in for Baidu auto-update's BDAutoUpdateSDK (SDK not served). The update service is not
// available here: a check reports no newer version.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    /** Nothing is ever downloaded here, so there is no package to install. */
    public static void cpUpdateInstall(Context context, String installPath) {
    }
}
