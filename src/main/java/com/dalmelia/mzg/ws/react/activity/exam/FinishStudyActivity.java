package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class FinishStudyActivity extends BaseReactActivity {

    /**
     * Routes the JavaScript map through toIntent, then starts the screen. No NEW_TASK flag is
     * added here.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FinishStudyActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "FinishStudy";
    }

}
