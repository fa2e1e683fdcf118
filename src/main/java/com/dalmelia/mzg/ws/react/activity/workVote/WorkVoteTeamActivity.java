/*
 * Opens the "WorkVoteTeam" React Native screen on the BaseReactActivity host, either with extras
 * converted from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteTeamActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteTeam";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteTeamActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * The bare intent carries no extras, so the team screen starts without caller data; the
     * context should be an Activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WorkVoteTeamActivity.class));
    }
}
