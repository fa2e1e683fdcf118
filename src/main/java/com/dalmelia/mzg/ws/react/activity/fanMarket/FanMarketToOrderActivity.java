package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketToOrderActivity extends StatusBarReactActivity {
    /**
     * Sends the map from JavaScript through toIntent before launching. No NEW_TASK flag, so use an
     * Activity context.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketToOrderActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "FanMarketToOrder";
    }
}
