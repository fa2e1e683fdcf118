/*
 * Opens the "WorkVoteComment" React Native screen; its single launcher fills the intent from a
 * ReadableMap through the inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteCommentActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteComment";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteCommentActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }
}
