/*
 * Opens the React Native topic picker with a status bar. Its extras come from the JS params
 * through toIntent.
 */
package com.dalmelia.mzg.ws.react.activity.feed;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class SelectTopicActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, SelectTopicActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SelectTopic";
    }
}
