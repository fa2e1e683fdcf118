/*
 * Opens the "OpenRecruit" React screen. Its one launcher takes a map, hands it to toIntent to fill
 * the intent, and starts the activity from the given context.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class OpenRecruitActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, OpenRecruitActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "OpenRecruit";
    }
}
