package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.widget.Toast;

/**
 * Short toasts of the video kit, shown on the main thread.
 */
public class ToastUtil {

    public static void toastShortMessage(final String message) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
