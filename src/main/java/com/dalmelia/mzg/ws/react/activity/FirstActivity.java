/*
 * Opens the "First" React screen with no extras; getMainComponentName names the component the
 * activity loads.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

public class FirstActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,FirstActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "First";
    }
}
