/*
 * Opens the "MarketHome" React screen in one of three ways: with a React parameter map, with a
 * hiddenBottom value, or with no extras.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

/**
 * 商城首页
 */
public class MarketActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parameters) {
        Intent intent = new Intent(context,MarketActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }

    public static void startActivity(Context context,int hiddenBottom) {
        Intent intent = new Intent(context,MarketActivity.class);
        // Stored as an int extra under "hiddenBottom", not as a boolean.
        intent.putExtra("hiddenBottom",hiddenBottom);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,MarketActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "MarketHome";
    }
}
