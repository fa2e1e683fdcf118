package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketOrderDetailActivity extends StatusBarReactActivity {
    /**
     * Passes the JavaScript map through toIntent, then launches. Context should be an Activity,
     * since no NEW_TASK flag.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketOrderDetailActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }


    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "FanMarketOrderDetail";
    }
}
