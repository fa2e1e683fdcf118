/*
 * Launches the "ShopWorks" React screen on the status-bar base, from a company info map passed
 * through toIntent or from a company id alone.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class ShopWorksActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap companyInfo) {
        Intent intent = new Intent(context, ShopWorksActivity.class);
        toIntent(intent, companyInfo);
        context.startActivity(intent);
    }

    /**
     * Uses the same "companyId" key as the id overloads of the other shop screens, and sets no
     * other extra.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, ShopWorksActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ShopWorks";
    }
}
