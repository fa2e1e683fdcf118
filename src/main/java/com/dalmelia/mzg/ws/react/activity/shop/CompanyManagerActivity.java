/*
 * Launches the "CompanyManager" React screen either from an options map or from a bare company id,
 * and takes its status bar colour from the gray_f8 colour resource through ContextUtils.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class CompanyManagerActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, CompanyManagerActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    /**
     * Puts only a "companyId" string extra and skips toIntent, so the screen gets none of the
     * other fields the map form can carry.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, CompanyManagerActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f8);
    }
    @Override
    public String getMainComponentName() {
        return "CompanyManager";
    }
}
