/*
 * Starts the "MoreBestTattoo" React screen on the transparent-status-bar base. The map overload
 * forwards its map through toIntent, while the Context-only overload sends no extras.
 */
package com.dalmelia.mzg.ws.react.activity.home;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarTransparencyReactActivity;

public class MoreBestTattooActivity extends StatusBarTransparencyReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, MoreBestTattooActivity.class);
        // The intent has to be filled before startActivity is called, because changes made to an
        // intent after the launch call do not reach the started activity.
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, MoreBestTattooActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MoreBestTattoo";
    }
}
