/*
 * Launcher and host for the React Native "RemarkDetail" screen; caller parameters travel to it
 * through the intent extras.
 */
package com.dalmelia.mzg.ws.react.activity.thousand_plan;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 备注详情
 */
public class RemarkDetailActivity extends StatusBarReactActivity {
    
    /**
     * Params from the JavaScript side are put on the intent by toIntent before the activity
     * starts.
     */
    public static void startActivity(Context ctx, ReadableMap params) {
        Intent intent = new Intent(ctx, RemarkDetailActivity.class);
        toIntent(intent, params);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "RemarkDetail";
    }
}
