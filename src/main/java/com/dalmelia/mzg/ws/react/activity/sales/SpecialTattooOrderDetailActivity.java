/*
 * Opens the special tattoo order detail screen either with arguments from a ReadableMap passed
 * through toIntent or with a bare intent that carries no extras.
 */
package com.dalmelia.mzg.ws.react.activity.sales;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SpecialTattooOrderDetailActivity extends BaseReactActivity {
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, SpecialTattooOrderDetailActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    public static void  startActivity(Context context) {
        Intent intent = new Intent(context, SpecialTattooOrderDetailActivity.class);
        // Here nothing identifies an order in the intent, so only the component name decides what
        // opens.
        context.startActivity(intent);
    }
    @Override
    public String getMainComponentName() {
        // The returned name picks the React Native component and must match its JavaScript
        // registration exactly.
        return "SpecialTattooOrderDetail";
    }
}
