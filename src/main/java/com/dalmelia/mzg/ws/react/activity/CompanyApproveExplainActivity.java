/*
 * Opens the "CompanyApproveExplain" React screen, with status-bar handling from
 * StatusBarReactActivity. It can be opened bare or with a React parameter map passed through
 * toIntent.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class CompanyApproveExplainActivity extends StatusBarReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,CompanyApproveExplainActivity.class));
    }

    public static void startActivity(Context context, ReadableMap parameters) {
        Intent intent = new Intent(context,CompanyApproveExplainActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "CompanyApproveExplain";
    }
}
