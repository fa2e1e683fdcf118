/*
 * Launches the interlocution list screen in one of two ways: with arguments from a ReadableMap
 * handed to the inherited toIntent helper, or with no extras at all. It extends
 * StatusBarReactActivity rather than BaseReactActivity, so its status-bar handling comes from that
 * parent.
 */
package com.dalmelia.mzg.ws.react.activity.question_answer;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class InterLocutionListActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, InterLocutionListActivity.class);
        // toIntent must run before startActivity, because extras added to the intent after the
        // launch call are not delivered.
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InterLocutionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "InterLocutionList";
    }
}
