/*
 * Launches the sales tattoo list screen in one of three ways: from a ReadableMap passed through
 * toIntent, with no extras, or with a single int stored as "specialType". It extends
 * StatusBarReactActivity, so its status-bar handling is inherited from that class.
 */
package com.dalmelia.mzg.ws.react.activity.sales;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class SalesTattooListActivity extends StatusBarReactActivity {
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, SalesTattooListActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SalesTattooListActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SalesTattooListActivity.class);
        // The value is stored as an int extra, so the receiving side has to read "specialType" as
        // an int. Any value passes through unchecked, 0 and negatives included.
        intent.putExtra("specialType", type);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SalesTattooList";
    }
}
