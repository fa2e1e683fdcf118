/*
 * Launches the "CameraVideo" React Native component as its own activity, with the caller's
 * ReadableMap arguments handed to toIntent to populate the explicit Intent before it is started.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class CameraVideoActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, CameraVideoActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "CameraVideo";
    }
}
