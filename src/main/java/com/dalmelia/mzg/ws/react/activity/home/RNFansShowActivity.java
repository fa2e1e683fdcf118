/*
 * Starts the "RNFansShow" React screen in three ways: with a parameter map passed through
 * toIntent, with no extras, or for a result tied to a request code the caller chooses.
 */
package com.dalmelia.mzg.ws.react.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarTransparencyReactActivity;

public class RNFansShowActivity extends StatusBarTransparencyReactActivity {

    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, RNFansShowActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, RNFansShowActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult with this requestCode, so the
     * caller should pick a code distinct from its other requests. No parameters are attached on
     * this path.
     */
    public static void startActivityForResult(final Activity activity, final int requestCode) {
        activity.startActivityForResult(new Intent(activity, RNFansShowActivity.class),
                requestCode);
    }

    @Override
    public String getMainComponentName() {
        return "RNFansShow";
    }
}
