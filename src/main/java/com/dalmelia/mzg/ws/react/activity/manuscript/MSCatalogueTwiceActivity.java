/*
 * Opens the "MSCatalogueTwice" React Native component on a StatusBarReactActivity base; callers
 * supply a ReadableMap that toIntent writes into the explicit Intent, which is then started from
 * the supplied Context.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSCatalogueTwiceActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, MSCatalogueTwiceActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MSCatalogueTwice";
    }
}
