/*
 * Opens the "WorkVoteNounDetail" React Native screen, either with extras converted from a
 * ReadableMap or with a lone user id.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteNounDetailActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteNounDetail";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteNounDetailActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Puts userId as one string extra under the "userId" key, bypassing toIntent; a null id is
     * stored as a null extra rather than rejected.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, WorkVoteNounDetailActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
