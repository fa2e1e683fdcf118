package com.dalmelia.mzg.ws.react.activity.home;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class HeadlinesAllActivity extends StatusBarReactActivity {

    /**
     * Starts with no extras; no new-task flag is set, so ctx should be an Activity.
     */
    public static void startActivity(final Context ctx) {
        Intent intent = new Intent(ctx, HeadlinesAllActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * @return the name of the react component shown by this activity
     */
    @Override
    public String getMainComponentName() {
        return "HeadlinesAll";
    }

}
