/*
 * Starts the React screen whose component name is "Jobs", which differs from the class name, after
 * passing the caller's map through toIntent.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class JobListActivity extends BaseReactActivity{
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, JobListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Jobs";
    }
}
