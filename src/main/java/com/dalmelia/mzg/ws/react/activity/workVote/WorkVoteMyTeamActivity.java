/*
 * Opens the "WorkVoteMyTeam" React Native screen, either with extras converted from a ReadableMap
 * or with a lone user id.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteMyTeamActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteMyTeam";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteMyTeamActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Stores userId as one string extra directly, without toIntent; a null id is kept as a null
     * extra, and no new-task flag is set.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, WorkVoteMyTeamActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
