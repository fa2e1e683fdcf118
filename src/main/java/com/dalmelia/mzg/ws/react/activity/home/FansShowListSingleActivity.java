/*
 * Launches the "FansShowListSingle" React screen on the transparent-status-bar base. It is fed
 * either a parameter map or a single Feed, whose id is stored under the "showId" extra.
 */
package com.dalmelia.mzg.ws.react.activity.home;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.react.activity.StatusBarTransparencyReactActivity;

public class FansShowListSingleActivity extends StatusBarTransparencyReactActivity {
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, FansShowListSingleActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx, Feed feed) {
        Intent intent = new Intent(ctx, FansShowListSingleActivity.class);
        // A null feed throws NullPointerException here, before anything is launched. Only the id
        // travels in the intent, not the Feed object itself.
        intent.putExtra("showId", feed.getId());
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "FansShowListSingle";
    }
}
