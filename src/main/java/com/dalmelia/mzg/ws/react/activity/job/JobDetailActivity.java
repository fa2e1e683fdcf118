/*
 * Opens the "JobDetail" React screen either from a parameter map via toIntent or from a bare job
 * id.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 工作详情
 */

public class JobDetailActivity extends BaseReactActivity{
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context ctx, String jobId) {
        Intent intent = new Intent(ctx, JobDetailActivity.class);
        // The id goes under the "_id" key, unlike the Feed launchers, which use "showId". putExtra
        // accepts a null string, so no check on jobId happens here.
        intent.putExtra("_id", jobId);
        ctx.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "JobDetail";
    }
}
