// Stand-in for the Youzan shop SDK's YouzanSDK (SDK not served): keeps the session last synced.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    private static YouzanToken sToken;

    public static void sync(Context context, YouzanToken token) {
        sToken = token;
    }
}
