package com.dalmelia.mzg.ws.react.activity.exhibition_activities;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ExhibitionDetailActivity extends BaseReactActivity {

    /**
     * Map form: extras come from toIntent. Context should be an Activity, since no NEW_TASK flag
     * is set.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, ExhibitionDetailActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);

    }

    /**
     * Native form: the screen gets only the "_id" extra, so any other value must go through the
     * map overload.
     */
    public static void startActivity(Context context,String _id){
        Intent intent = new Intent(context,ExhibitionDetailActivity.class);
        intent.putExtra("_id", _id );
        context.startActivity( intent );

    }


    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component.
        return "ExhibitionDetail";
    }
}
