/*
 * Opens the React Native screen "JobsWrapper" and puts the tab position in the intent as "index";
 * the one-argument starter uses position 0.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class JobTabsActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, JobTabsActivity.class);
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "JobsWrapper";
    }

}
