/*
 * Starts the screen registered as "QuestionList" with a bare intent, so it gets no launch
 * arguments from this entry point.
 */
package com.dalmelia.mzg.ws.react.activity.question;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class QuestionListActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, QuestionListActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "QuestionList";
    }
}
