/*
 * Hosts the "ExhibitionActivities" React screen, which only the no-argument starter opens.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class ExhibitionActivity extends BaseReactActivity {
    public static void startActivity(Context context, ReadableMap map) {
        // The map is ignored, and CoverActivity is launched instead of this screen.
        CoverActivity.startActivity(context);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,ExhibitionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ExhibitionActivities";
    }
}
