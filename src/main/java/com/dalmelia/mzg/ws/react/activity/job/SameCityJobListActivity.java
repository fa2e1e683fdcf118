/*
 * Starts the React screen named "SameCityJobs", which is shorter than the class name, from a
 * parameter map that toIntent places on the intent before launching.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 同城的工作列表
 */
public class SameCityJobListActivity extends BaseReactActivity {
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, SameCityJobListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SameCityJobs";
    }
}
