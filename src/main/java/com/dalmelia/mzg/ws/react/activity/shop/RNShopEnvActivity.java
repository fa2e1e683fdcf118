/*
 * Launches the "RNShopEnv" React screen on the status-bar base class, with a single entry point
 * that passes the company info map through toIntent.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class RNShopEnvActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap companyInfo) {
        Intent intent = new Intent(context, RNShopEnvActivity.class);
        toIntent(intent, companyInfo);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "RNShopEnv";
    }
}
