/*
 * Opens the "RNIssueShow" React screen on the plain BaseReactActivity base, either carrying a
 * parameter map through toIntent or with an empty intent.
 */
package com.dalmelia.mzg.ws.react.activity.home;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class RNIssueShowActivity extends BaseReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, RNIssueShowActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, RNIssueShowActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // The returned string names the component this activity asks the base class to show.
        // Renaming it here alone points the activity at a different component.
        return "RNIssueShow";
    }

}
