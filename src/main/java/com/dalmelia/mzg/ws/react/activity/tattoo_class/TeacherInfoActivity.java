/*
 * Opens the React Native "TeacherInfo" component with the inherited status bar handling. The
 * starter passes the given argument map through toIntent, so the JavaScript screen receives it.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class TeacherInfoActivity extends StatusBarReactActivity{

    /**
     * The arguments are filled in by toIntent before the launch.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    /**
     * Must equal the component name registered in JavaScript.
     */
    @Override
    public String getMainComponentName() {
        return "TeacherInfo";
    }
}
