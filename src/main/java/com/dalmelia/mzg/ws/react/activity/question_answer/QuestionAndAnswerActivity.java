/*
 * Opens the question-and-answer screen in one of two ways: from a ReadableMap passed through
 * toIntent, or from a plain question id. The id overload writes a top-level "_id" extra, the same
 * key that ProductDetailActivity uses.
 */
package com.dalmelia.mzg.ws.react.activity.question_answer;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class QuestionAndAnswerActivity extends BaseReactActivity {
    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, QuestionAndAnswerActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String questionId) {
        Intent intent = new Intent(context, QuestionAndAnswerActivity.class);
        // Unlike ProductDetailActivity, this method does not filter out a null or empty id, so the
        // screen launches either way.
        intent.putExtra("_id", questionId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "QuestionAndAnswer";
    }
}
