/*
 * Opens the React Native screen named "RecommendAttentionList", with ReadableMap-derived extras or
 * none; the component name differs from the class name, so trace the JavaScript side by that
 * string.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class RecommendFollowTattooerListActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "RecommendAttentionList";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, RecommendFollowTattooerListActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Launches with no extras, so the list screen receives nothing from the caller.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecommendFollowTattooerListActivity.class));
    }
}
