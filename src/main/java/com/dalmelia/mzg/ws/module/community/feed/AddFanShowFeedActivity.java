/*
 * Opens the feed publishing screen from a fragment with a "fanShow" flag set to true, and returns
 * the result to that fragment.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Inherits AddFeedActivity's component name, so only the intent extra sets it apart.
 */
public class AddFanShowFeedActivity extends AddFeedActivity {

    /**
     * 添加范秀
     * @param fragment
     * @param requestCode
     */
    public static void startActivityForResult(Fragment fragment, int requestCode){
        // Returns silently when the fragment is null or detached, so nothing starts.
        if(fragment == null || fragment.getActivity() == null) {
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AddFanShowFeedActivity.class);
        intent.putExtra("fanShow", true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
