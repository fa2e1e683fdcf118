/*
 * Opens a React screen with the status-bar handling of StatusBarReactActivity, whose main
 * component is secondHand.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class ListSecondHandFeedActivity extends StatusBarReactActivity  {

    public static void startActivity(Context context) {
        // Starts the activity with a plain Intent carrying no extras.
        context.startActivity(new Intent(context, ListSecondHandFeedActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "secondHand";
    }
}
