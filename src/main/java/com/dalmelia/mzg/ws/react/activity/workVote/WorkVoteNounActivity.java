/*
 * Opens the "WorkVoteNoun" React Native screen; its single launcher copies a ReadableMap into the
 * intent through the inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteNounActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteNoun";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteNounActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }
}
