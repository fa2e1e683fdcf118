package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class FanMarketHomeActivity extends StatusBarReactActivity {
    /**
     * Routes the map from JavaScript through toIntent before launching. No NEW_TASK flag, so
     * context should be an Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketHomeActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    /**
     * Replaces the parent's status bar colour with the gray_f7 resource for this screen only.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor( R.color.gray_f7 );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "FanMarketHome";
    }
}
