/*
 * Opens the "ShopCheckState" React screen either from an options map via toIntent or with a fixed
 * default state.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ShopCheckStateActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, ShopCheckStateActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    /**
     * Without options, the intent carries a nested Bundle under "checkInfo" whose
     * "applicationStatus" is the string "0", not an int, so readers must fetch it as a string.
     */
    public static void startActivity(Context context) {
        Bundle bundle=new Bundle();
        bundle.putString("applicationStatus","0");
        Intent intent = new Intent(context, ShopCheckStateActivity.class);
        intent.putExtra("checkInfo", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ShopCheckState";
    }
}
