package com.dalmelia.mzg.ws.react.activity.exhibition_activities;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class TicketOredrDetailActivity extends BaseReactActivity {

    /**
     * Passes the JavaScript map through toIntent, then launches. No NEW_TASK flag, so use an
     * Activity context.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, TicketOredrDetailActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);

    }


    @Override
    public String getMainComponentName() {
        // Must match this exact spelling of the registered JavaScript component name.
        return "TicketOredrDetail";
    }
}
