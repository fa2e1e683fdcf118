package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class GradeActivity extends BaseReactActivity {

    /**
     * Passes the map through toIntent before launching. No NEW_TASK flag, so an Activity context
     * is expected.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, GradeActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "Grade";
    }

}
