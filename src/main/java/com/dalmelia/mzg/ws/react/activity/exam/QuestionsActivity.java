package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class QuestionsActivity extends BaseReactActivity {

    /**
     * Passes the JavaScript map through toIntent, then launches. Context should be an Activity,
     * since no NEW_TASK flag.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, QuestionsActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "Questions";
    }

}
