package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketSkuCommentActivity extends StatusBarReactActivity {
    /**
     * Routes the JavaScript map through toIntent, then launches. No NEW_TASK flag, so context
     * should be an Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketSkuCommentActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "FanMarketSkuComment";
    }
}
