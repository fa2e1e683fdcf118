package com.dalmelia.mzg.ws.module.community.feed.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * Choice of what job post to publish (a vacancy or a job search). Hosts the "SelectPublishJob"
 * React component, the page name under which React pushes this screen.
 */
public class JobActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, JobActivity.class));
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, JobActivity.class), requestCode);
    }

    @Override
    public String getMainComponentName() {
        return "SelectPublishJob";
    }
}
