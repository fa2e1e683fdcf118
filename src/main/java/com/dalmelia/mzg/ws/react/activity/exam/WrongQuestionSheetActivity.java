package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WrongQuestionSheetActivity extends BaseReactActivity {

    /**
     * Sends the map from JavaScript through toIntent, then starts the screen. No NEW_TASK flag is
     * set.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, WrongQuestionSheetActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must equal the registered JavaScript component name.
        return "WrongQuestionSheet";
    }

}
