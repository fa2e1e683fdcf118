package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from the kit's worker threads back to the main thread.
 */
public class BackgroundTasks {

    private static final BackgroundTasks instance = new BackgroundTasks();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return instance;
    }

    private BackgroundTasks() {
    }

    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
