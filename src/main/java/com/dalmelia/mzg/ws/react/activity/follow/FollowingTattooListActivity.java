/*
 * Opens the React Native list of followed tattoo accounts. It starts from JS params or from a
 * users string with a maxCount, both put inside the "info" Bundle.
 */
package com.dalmelia.mzg.ws.react.activity.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class FollowingTattooListActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, FollowingTattooListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    /**
     * Puts users and maxCount into "info" together, so both always arrive in the same Bundle.
     */
    public static void startActivity(Context context, String users, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putString("users", users);
        bundle.putInt("maxCount", maxCount);
        Intent intent = new Intent(context, FollowingTattooListActivity.class);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "FollowingTattooList";
    }
}
