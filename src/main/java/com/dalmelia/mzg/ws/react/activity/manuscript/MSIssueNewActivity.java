/*
 * Presents the "MSIssueNew" React Native component on StatusBarReactActivity, launched either from
 * a ReadableMap that toIntent writes into the explicit Intent or with no caller arguments.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSIssueNewActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, MSIssueNewActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MSIssueNewActivity.class);
        // The bare launch carries only isEdit, fixed to false, as its single extra.
        intent.putExtra("isEdit", false);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MSIssueNew";
    }
}
