package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class AnswerSheetActivity extends BaseReactActivity {

    /**
     * Hands the map from JavaScript to toIntent for the new intent, then launches. Context should
     * be an Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, AnswerSheetActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "AnswerSheet";
    }

}
