/*
 * Launches the order success screen from a ReadableMap only, by passing that map to the inherited
 * toIntent helper. It extends BaseReactActivity directly, without the status bar styling subclass.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class OrderSuccessActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "OrderSuccess";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

}
