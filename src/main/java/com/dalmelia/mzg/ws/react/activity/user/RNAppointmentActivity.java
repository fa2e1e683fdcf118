/*
 * Opens the "RNAppointment" React Native screen on the StatusBarReactActivity host, with extras
 * filled from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class RNAppointmentActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "RNAppointment";
    }

    /**
     * Extras come from the inherited toIntent helper applied to the map before the activity is
     * started from the given context.
     */
    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, RNAppointmentActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RNAppointmentActivity.class));
    }
}
