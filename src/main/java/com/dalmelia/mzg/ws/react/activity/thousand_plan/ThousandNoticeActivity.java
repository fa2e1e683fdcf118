/*
 * Hosts the React Native "ThousandNotice" screen, which can be opened either with a parameter map
 * from JavaScript or with only a numeric type.
 */
package com.dalmelia.mzg.ws.react.activity.thousand_plan;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 千人计划公告
 */
public class ThousandNoticeActivity extends StatusBarReactActivity {
    public static void startActivity(Context ctx, ReadableMap params) {
        Intent intent = new Intent(ctx, ThousandNoticeActivity.class);
        toIntent(intent, params);
        ctx.startActivity(intent);
    }
    /**
     * This overload skips toIntent and only sets an int extra under the key "type".
     */
    public static void startActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, ThousandNoticeActivity.class);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ThousandNotice";
    }
}
