/*
 * Starts the "RecommendTattooList" React screen on the transparent-status-bar base, from either a
 * parameter map or one Feed.
 */
package com.dalmelia.mzg.ws.react.activity.home;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.react.activity.StatusBarTransparencyReactActivity;

public class RecommendTattooListActivity extends StatusBarTransparencyReactActivity {
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, RecommendTattooListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx, Feed feed) {
        Intent intent = new Intent(ctx, RecommendTattooListActivity.class);
        // Uses the same "showId" key as FansShowListSingleActivity. The Feed must be non-null
        // because getId is called on it directly, and only its id is passed.
        intent.putExtra("showId", feed.getId());
        ctx.startActivity(intent);
    }



    @Override
    public String getMainComponentName() {
        return "RecommendTattooList";
    }
}
