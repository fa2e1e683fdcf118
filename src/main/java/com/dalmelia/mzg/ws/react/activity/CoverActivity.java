package com.dalmelia.mzg.ws.react.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The tourist landing screen ("Cover"), where a visitor is asked to log in or register. The splash
 * opens it after a tourist session, and tourist-only actions everywhere send the user here.
 */
public class CoverActivity extends BaseReactActivity {

    /**
     * Also callable with a non-Activity context (NavigatorModule.reset uses the application
     * context); the screen then opens in a new task.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CoverActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Cover";
    }
}
