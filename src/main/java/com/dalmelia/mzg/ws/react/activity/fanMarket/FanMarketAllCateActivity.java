package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketAllCateActivity extends StatusBarReactActivity {
    /**
     * Sends the map from JavaScript through toIntent before starting. No NEW_TASK flag, so use an
     * Activity context.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketAllCateActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "FanMarketAllCate";
    }
}
