/*
 * Launches the React Native "PicturesEdit" screen, passing a ReadableMap through as Intent extras
 * or starting it with an empty Intent.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class PicturesEditActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "PicturesEdit";
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, PicturesEditActivity.class);
        // toIntent, inherited from the base activity, turns the map into extras on the Intent
        // before it is sent.
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PicturesEditActivity.class);
        context.startActivity(intent);
    }
}
