/*
 * Opens the React Native "NewCommodityTagView" screen from native code, either with extras copied
 * from a ReadableMap or with a bare Intent that carries no extras.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class NewCommodityTagViewActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "NewCommodityTagView";
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, NewCommodityTagViewActivity.class);
        // The map goes through the inherited toIntent helper so its entries reach the screen as
        // Intent extras before the launch.
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewCommodityTagViewActivity.class);
        context.startActivity(intent);
    }
}
