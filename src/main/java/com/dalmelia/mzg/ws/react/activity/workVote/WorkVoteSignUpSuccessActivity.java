/*
 * Opens the "WorkVoteSignUpSuccess" React Native screen; its single launcher fills the intent from
 * a ReadableMap through the inherited toIntent helper before starting it.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteSignUpSuccessActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteSignUpSuccess";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteSignUpSuccessActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }
}
