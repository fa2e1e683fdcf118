/*
 * Starts the "CanWithdrawCash" React screen through one static entry point, which passes the
 * caller's map to toIntent and then launches from the given context.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class CanWithdrawCashActivity extends BaseReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, CanWithdrawCashActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // Component name returned to the base class for this screen.
        return "CanWithdrawCash";
    }
}
