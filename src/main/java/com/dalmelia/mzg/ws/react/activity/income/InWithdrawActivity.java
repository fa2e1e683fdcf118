/*
 * Starts the "InWithdraw" React screen. Its only launcher copies nothing itself and leaves filling
 * the intent from the map to the inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class InWithdrawActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parms) {
        Intent intent = new Intent(context, InWithdrawActivity.class);
        toIntent(intent, parms);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "InWithdraw";
    }

}
