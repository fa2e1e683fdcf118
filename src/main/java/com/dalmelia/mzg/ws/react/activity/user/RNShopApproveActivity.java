/*
 * Opens the "RNShopApprove" React Native screen on the BaseReactActivity host, either with extras
 * converted from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class RNShopApproveActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "RNShopApprove";
    }

    /**
     * toIntent writes the map into the intent first, so the extras are in place when startActivity
     * runs.
     */
    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, RNShopApproveActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RNShopApproveActivity.class));
    }
}
