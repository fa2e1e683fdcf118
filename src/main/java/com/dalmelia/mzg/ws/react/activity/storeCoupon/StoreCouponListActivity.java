/*
 * Hosts the React Native component "StoreCouponList" in a screen with a transparent status bar.
 * The static starter opens it from any context; the screen's content comes from the JavaScript
 * side.
 */
package com.dalmelia.mzg.ws.react.activity.storeCoupon;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class StoreCouponListActivity extends StatusBarReactActivity{

    /**
     * Starts this screen from the given context. The intent carries no extras.
     */
    public static void startActivity(Context context, ReadableMap args){
        Intent intent = new Intent(context, StoreCouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaces the inherited status bar colouring with a transparent bar.
     */
    @Override
    protected void setWindowStatusBarColor() {
        StatusBarUtil.transparencyBar(this);
    }

    /**
     * React Native looks up the registered JavaScript component by this name, so it must match the
     * registration exactly.
     */
    @Override
    public String getMainComponentName() {
        return "StoreCouponList";
    }
}
