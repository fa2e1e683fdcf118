/*
 * Opens the "MyBankCard" React screen through a single launcher, which feeds the parameter map to
 * toIntent before starting the activity from the given context.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class MyBankCardActivity extends BaseReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MyBankCard";
    }

}
