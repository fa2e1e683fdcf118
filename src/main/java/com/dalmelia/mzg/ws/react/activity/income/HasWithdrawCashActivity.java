/*
 * Launches the "HasWithdrawCash" React screen. The map argument goes through the inherited
 * toIntent helper, and there is no overload that takes no parameters.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class HasWithdrawCashActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parms) {
        Intent intent = new Intent(context, HasWithdrawCashActivity.class);
        toIntent(intent, parms);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "HasWithdrawCash";
    }

}
