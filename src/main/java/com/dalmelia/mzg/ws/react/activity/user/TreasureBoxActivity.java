/*
 * Opens the "TreasureBox" React Native screen on the BaseReactActivity host, either with extras
 * converted from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class TreasureBoxActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "TreasureBox";
    }

    /**
     * The inherited toIntent helper fills the intent from the map before the launch from the given
     * context.
     */
    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, TreasureBoxActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TreasureBoxActivity.class));
    }
}
