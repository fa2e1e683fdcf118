/*
 * Opens the "MarketAddresses" React screen, passing the caller's React parameter map through
 * toIntent into the launch intent.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class MarketAddressesActivity extends BaseReactActivity {

    public static void startActivity(Context context , ReadableMap parameters) {
        Intent intent = new Intent(context, MarketAddressesActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MarketAddresses";
    }
}
