/*
 * Launches and hosts the React Native "ThousandUserList" screen, forwarding the caller's parameter
 * map as intent extras.
 */
package com.dalmelia.mzg.ws.react.activity.thousand_plan;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 千人计划列表页
 */
public class ThousandUserListActivity extends StatusBarReactActivity {

    /**
     * The parameter map reaches the new activity through toIntent.
     */
    public static void startActivity(Context ctx, ReadableMap params) {
        Intent intent = new Intent(ctx, ThousandUserListActivity.class);
        toIntent(intent, params);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ThousandUserList";
    }
}
