/*
 * Opens the React Native screen registered as "PublishTopic", with the given topic map copied into
 * the launch intent by the inherited toIntent.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class AddTopicFeedActivity extends StatusBarReactActivity{

    @Override
    public String getMainComponentName() {
        return "PublishTopic";
    }

    public static void startActivity(Context context, ReadableMap topic) {
        Intent intent = new Intent(context, AddTopicFeedActivity.class);
        toIntent(intent, topic);
        context.startActivity(intent);
    }
}
