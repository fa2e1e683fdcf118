/*
 * Opens a React screen whose main component is QuestionsWrapper.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ListQuestionActivity extends BaseReactActivity {

    public static void startActivity(Context context) {
        // Starts the activity with a plain Intent carrying no extras.
        context.startActivity(new Intent(context, ListQuestionActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "QuestionsWrapper";
    }
}
