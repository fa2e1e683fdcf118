/*
 * Opens the "WorkVoteDetail" React Native screen, either with extras converted from a ReadableMap
 * or with a lone work-vote id.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WorkVoteDetailActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteDetail";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteDetailActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Puts workVoteId as one string extra directly, bypassing toIntent; a null id is stored as a
     * null extra rather than rejected.
     */
    public static void startActivity(Context context, String workVoteId) {
        Intent intent = new Intent(context, WorkVoteDetailActivity.class);
        intent.putExtra("workVoteId", workVoteId);
        context.startActivity(intent);
    }
}
