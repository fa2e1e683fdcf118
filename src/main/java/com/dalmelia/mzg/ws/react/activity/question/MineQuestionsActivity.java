/*
 * Starts the screen registered as "MineQuestions" with a bare intent, so it gets no launch
 * arguments from this entry point.
 */
package com.dalmelia.mzg.ws.react.activity.question;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class MineQuestionsActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MineQuestionsActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "MineQuestions";
    }
}
