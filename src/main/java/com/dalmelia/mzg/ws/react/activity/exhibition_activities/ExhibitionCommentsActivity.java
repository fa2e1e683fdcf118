package com.dalmelia.mzg.ws.react.activity.exhibition_activities;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ExhibitionCommentsActivity extends BaseReactActivity {
    /**
     * Sends the map from JavaScript through toIntent before starting. No NEW_TASK flag, so context
     * should be an Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, ExhibitionCommentsActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);

    }


    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "ExhibitionComments";
    }
}
