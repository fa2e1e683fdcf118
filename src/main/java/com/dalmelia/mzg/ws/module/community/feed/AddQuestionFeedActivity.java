/*
 * Opens the React "PublishQuestion" screen, either for a result from an activity or fragment, or
 * as a plain start from any Context. Both result variants play the enter animation with no exit
 * animation, and the plain start uses the default transition.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class AddQuestionFeedActivity extends StatusBarReactActivity {

    /**
     * 添加问题
     * @param activity
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddQuestionFeedActivity.class);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must follow the start call directly to apply to this
        // transition; the 0 means the caller gets no exit animation.
        activity.overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }



    public static void startActivityForResult(Fragment fragment, int requestCode){
        // A null or detached fragment makes this a silent no-op.
        if(fragment == null || fragment.getActivity() == null) {
            return;
        }

        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AddQuestionFeedActivity.class);
        // Started through the fragment so the result goes back to it, while the animation must be
        // set on its host activity.
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddQuestionFeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "PublishQuestion";
    }
}
