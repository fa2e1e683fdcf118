/*
 * Hosts the React Native screen registered as "ImageDetail" inside a status-bar React activity.
 * Three static launchers differ only in which extras they put on the Intent before starting it
 * from the caller's Context.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 单张图片
 */
public class ImageDetailActivity extends StatusBarReactActivity {
    @Override
    public String getMainComponentName() {
        // This string must match the component name registered on the JavaScript side, or the
        // screen cannot load.
        return "ImageDetail";
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the id under the extra key "_id"; neither of the other two launchers sets this key.
     */
    public static void startActivity(Context context, String _id) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("_id", _id);
        context.startActivity(intent);
    }
}
