/*
 * Hosts the React Native screen named "WorkVoteUploadNext", and its static starter builds an
 * intent that carries the bridge map's values before launching the activity from any context.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteUploadNextActivity extends BaseReactActivity{

    public static void startActivity(Context context, ReadableMap map){
        Intent intent = new Intent(context,WorkVoteUploadNextActivity.class);
        // The map is copied into the intent by the inherited toIntent before startActivity, so the
        // values arrive with the launch.
        toIntent(intent,map);
        context.startActivity(intent);
    }


    //路由名称
    @Override
    public String getMainComponentName() {
        return "WorkVoteUploadNext";
    }
}
