package com.dalmelia.mzg.ws.react.activity.exam;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ChapterActivity extends BaseReactActivity {

    /**
     * Passes the JavaScript map through toIntent before launching. No NEW_TASK flag, so use an
     * Activity context.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, ChapterActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "Chapter";
    }

}
