/*
 * Opens the React screen named "CollectMoney" in one of two ways: with a caller's parameter map
 * handed to the inherited toIntent helper, or with a bare intent that has no extras.
 */
package com.dalmelia.mzg.ws.react.activity.gm;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class CollectMoneyActivity extends BaseReactActivity {
    public static void startActivity(Context ctx, ReadableMap params) {
        Intent intent = new Intent(ctx, CollectMoneyActivity.class);
        // The map goes to toIntent before the launch. The Context-only overload below skips this
        // step, so that path carries no parameters.
        toIntent(intent, params);
        ctx.startActivity(intent);
    }

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, CollectMoneyActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "CollectMoney";
    }
}
