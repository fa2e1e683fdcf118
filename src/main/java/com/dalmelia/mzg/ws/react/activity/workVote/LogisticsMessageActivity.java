/*
 * Opens the "LogisticsMessage" React Native screen; its one launcher takes a ReadableMap, so every
 * caller supplies data that toIntent copies into the intent.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class LogisticsMessageActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "LogisticsMessage";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, LogisticsMessageActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }
}
