/*
 * Launches the "OrderSpecialTattooComment" React screen. The required map is handed to the
 * inherited toIntent helper, and getMainComponentName supplies the component name to the base
 * class.
 */
package com.dalmelia.mzg.ws.react.activity.income;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class OrderSpecialTattooCommentActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parms) {
        Intent intent = new Intent(context, OrderSpecialTattooCommentActivity.class);
        toIntent(intent, parms);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "OrderSpecialTattooComment";
    }

}
