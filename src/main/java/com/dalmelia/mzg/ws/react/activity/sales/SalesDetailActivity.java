/*
 * Opens the sales detail screen either from a ReadableMap or from a single id. It extends
 * StatusBarReactActivity, so its status-bar handling is inherited from that class.
 */
package com.dalmelia.mzg.ws.react.activity.sales;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class SalesDetailActivity extends StatusBarReactActivity {
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, SalesDetailActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String tattooId) {
        Intent intent = new Intent(context, SalesDetailActivity.class);
        // The id goes under the top-level key "_id". A null id is stored as it is and the screen
        // still starts.
        intent.putExtra("_id", tattooId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SalesDetail";
    }
}
