/*
 * Launches the name approval explanation screen. One overload fills the Intent from a ReadableMap
 * through the inherited toIntent helper, and the other starts it with no extras.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class NameApproveExplainRNActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "NameApproveExplainRN";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, NameApproveExplainRNActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with an empty Intent, so every value the screen reads must have its own
     * default.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NameApproveExplainRNActivity.class);
        context.startActivity(intent);
    }

}
