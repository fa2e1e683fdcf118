/*
 * Hosts the React Native "RNGallery" screen on BaseThirdAdReactActivity, unlike its siblings, and
 * starts it with extras from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseThirdAdReactActivity;

public class RNGalleryActivity extends BaseThirdAdReactActivity {
    @Override
    public String getMainComponentName() {
        return "RNGallery";
    }
    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, RNGalleryActivity.class);
        // The inherited toIntent helper converts the map's entries into Intent extras before the
        // activity is started.
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RNGalleryActivity.class);
        context.startActivity(intent);
    }
}
