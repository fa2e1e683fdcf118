/*
 * Opens the EmployeeManager React Native page in two ways. Callers either pass a ReadableMap
 * through toIntent, or pass only a full-time flag, which sets fixed extras directly.
 */
package com.dalmelia.mzg.ws.react.activity.calendar;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class EmployeeManagerActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "EmployeeManager";
    }

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, EmployeeManagerActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    /**
     * Because isFullTime is a boxed Boolean, Java binds the Serializable putExtra overload, so
     * null is stored as null and does not fail on unboxing. isShop is always true here.
     */
    public static void startActivity(Context context, Boolean isFullTime) {
        Intent intent = new Intent(context, EmployeeManagerActivity.class);
        intent.putExtra("isFullTime", isFullTime);
        intent.putExtra("isShop", true);
        context.startActivity(intent);
    }
}
