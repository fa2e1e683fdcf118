/*
 * Opens the "CommonQuestion" React screen, passing the caller's React parameter map through
 * toIntent into the launch intent.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class CommonQuestionActivity extends BaseReactActivity {
    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context,CommonQuestionActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "CommonQuestion";
    }
}
