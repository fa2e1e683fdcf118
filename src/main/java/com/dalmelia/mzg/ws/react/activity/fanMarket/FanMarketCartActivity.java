package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketCartActivity extends StatusBarReactActivity {
    /**
     * Routes the JavaScript map through toIntent, then launches. No NEW_TASK flag is set, so
     * context should be an Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketCartActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "FanMarketCart";
    }
}
