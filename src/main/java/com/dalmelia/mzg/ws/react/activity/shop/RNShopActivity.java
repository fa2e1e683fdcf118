/*
 * Opens the "RNShop" React screen from either a company info map routed through toIntent, or just
 * a company id put as a "companyId" extra.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class RNShopActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap companyInfo) {
        Intent intent = new Intent(context, RNShopActivity.class);
        toIntent(intent, companyInfo);
        context.startActivity(intent);
    }

    /**
     * This path does not call toIntent, so only the id reaches the screen, and any other field the
     * map form would carry is absent.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, RNShopActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "RNShop";
    }

}
