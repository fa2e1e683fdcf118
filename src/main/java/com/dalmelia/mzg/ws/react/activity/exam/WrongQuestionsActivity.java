package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WrongQuestionsActivity extends BaseReactActivity {

    /**
     * Routes the JavaScript map through toIntent before launching. Context should be an Activity,
     * since no NEW_TASK flag.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, WrongQuestionsActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "WrongQuestions";
    }

}
