/*
 * Launches the "SelectCities" React screen, passing the caller's map to the inherited toIntent
 * helper and starting the activity from the supplied context.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SelectCitiesActivity extends BaseReactActivity{
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, SelectCitiesActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SelectCities";
    }
}
