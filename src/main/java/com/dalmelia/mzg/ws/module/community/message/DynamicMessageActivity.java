package com.dalmelia.mzg.ws.module.community.message;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * A fan's notices: replies to the questions and feeds the fan posted. Hosts the "DynamicMessage"
 * React component.
 */
public class DynamicMessageActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DynamicMessageActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "DynamicMessage";
    }
}
