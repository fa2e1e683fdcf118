/*
 * Screen for publishing a job-seeking post, drawn by the React Native component "PublishJob"
 * inside BaseReactActivity. Static helpers start it plainly, with props copied into the intent by
 * toIntent, or for a result from a fragment.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * - 发布求职信息
 */
public class AddApplyFeedActivity extends BaseReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddApplyFeedActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ReadableMap props) {
        Intent intent = new Intent(context, AddApplyFeedActivity.class);
        toIntent(intent, props);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the fragment is null or not attached; the result goes to the fragment's
     * onActivityResult under requestCode.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        if (fragment != null && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AddApplyFeedActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String getMainComponentName() {
        return "PublishJob";
    }
}
