package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;

/**
 * Holds the application context the video kit works with.
 */
public class UGCKit {

    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
