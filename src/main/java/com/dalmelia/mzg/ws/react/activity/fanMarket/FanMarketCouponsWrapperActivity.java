package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketCouponsWrapperActivity extends StatusBarReactActivity {
    /**
     * Sends the JavaScript map through toIntent, then starts the screen. No NEW_TASK flag, so use
     * an Activity context.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketCouponsWrapperActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "FanMarketCouponsWrapper";
    }
}
