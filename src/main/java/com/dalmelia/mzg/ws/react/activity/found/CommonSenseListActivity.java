/*
 * Opens the React Native common-sense article list with a gray status bar. It starts from JS
 * params or from an entrance type put in the top-level "type" extra.
 */
package com.dalmelia.mzg.ws.react.activity.found;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class CommonSenseListActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, CommonSenseListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    /**
     * The entrance type is stored as an int under "type", not inside a Bundle.
     */
    public static void startActivity(Context context, int entranceType) {
        Intent intent = new Intent(context, CommonSenseListActivity.class);
        intent.putExtra("type", entranceType);
        context.startActivity(intent);
    }

    /**
     * Overrides the base color with gray_f8 for this screen.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f8);
    }

    @Override
    public String getMainComponentName() {
        return "CommonSenseList";
    }
}
