/*
 * Opens the "BandingBankCard" React screen. Its single entry point requires a parameter map, which
 * is handed to the inherited toIntent helper before the intent is launched.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class BandingBankCardActivity extends BaseReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, BandingBankCardActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "BandingBankCard";
    }
}
