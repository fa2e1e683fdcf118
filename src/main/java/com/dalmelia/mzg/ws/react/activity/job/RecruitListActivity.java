/*
 * Launches the React screen named "Recruits", which is not the class name, after passing the
 * caller's parameter map to the inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class RecruitListActivity extends BaseReactActivity {
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, RecruitListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Recruits";
    }
}
