/*
 * Launches the "CompanyMessage" React screen from either a company info map, passed through
 * toIntent, or a single company id string.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class CompanyMessageActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap companyInfo) {
        Intent intent = new Intent(context, CompanyMessageActivity.class);
        toIntent(intent, companyInfo);
        context.startActivity(intent);
    }

    /**
     * Sets the "companyId" extra directly instead of going through toIntent, so callers that hold
     * only the id can open the screen.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, CompanyMessageActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "CompanyMessage";
    }

}
