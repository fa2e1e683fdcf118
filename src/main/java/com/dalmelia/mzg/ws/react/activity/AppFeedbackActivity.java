/*
 * Opens the "AppFeedback" React screen with no extras; getMainComponentName names the component
 * the React activity loads.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

public class AppFeedbackActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,AppFeedbackActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "AppFeedback";
    }
}
