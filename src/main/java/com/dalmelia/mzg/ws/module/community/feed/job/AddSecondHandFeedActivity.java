/*
 * Screen for publishing a second-hand post, drawn by the React Native component
 * "PublishSecondHand" in a StatusBarReactActivity. Static helpers start it from a Context, with or
 * without props copied in by toIntent, or for a result from an activity or a fragment.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * - 发表二手信息
 */
public class AddSecondHandFeedActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddSecondHandFeedActivity.class);
        context.startActivity(intent);
    }

    /**
     * The int passed in is used as the request code that the calling activity's onActivityResult
     * receives.
     */
    public static void startActivityForResult(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, AddSecondHandFeedActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Does nothing when the fragment is null or not attached; the int is used as the request code
     * returned to the fragment.
     */
    public static void startActivityForResult(Fragment fragment, int resultCode) {
        if (fragment != null && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AddSecondHandFeedActivity.class);
            fragment.startActivityForResult(intent, resultCode);
        }
    }

    public static void startActivity(Context context, ReadableMap props) {
        Intent intent = new Intent(context, AddSecondHandFeedActivity.class);
        toIntent(intent, props);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "PublishSecondHand";
    }
}
