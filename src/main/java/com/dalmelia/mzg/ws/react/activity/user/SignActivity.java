package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * Hosts the "Sign" React component. JS pushes it by name with its parameters; web links reach it
 * through the "signResult" route, whose params arrive as plain extras.
 */
public class SignActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, SignActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Sign";
    }
}
