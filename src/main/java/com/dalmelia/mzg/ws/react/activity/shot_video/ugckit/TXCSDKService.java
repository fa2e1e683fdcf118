package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;

/**
 * Start-up of the short video kit, run once by MainActivity.
 */
public class TXCSDKService {

    public static void init(Context context) {
        UGCKit.init(context);
    }
}
