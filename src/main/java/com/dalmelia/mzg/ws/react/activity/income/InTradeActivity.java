/*
 * Opens the "InTrade" React screen with a caller-supplied map, which toIntent writes into the
 * intent, and then starts it from whichever context was passed in.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class InTradeActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parms) {
        Intent intent = new Intent(context, InTradeActivity.class);
        toIntent(intent, parms);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "InTrade";
    }

}
