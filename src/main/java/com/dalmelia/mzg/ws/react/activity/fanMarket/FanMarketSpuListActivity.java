package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketSpuListActivity extends StatusBarReactActivity {
    /**
     * Passes the JavaScript map through toIntent, then launches. Context should be an Activity,
     * since no NEW_TASK flag.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketSpuListActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    /**
     * Uses the gray_f7 resource instead of the parent's colour. FanMarketSkuListActivity inherits
     * this override.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor( R.color.gray_f7 );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "FanMarketSpuList";
    }
}
