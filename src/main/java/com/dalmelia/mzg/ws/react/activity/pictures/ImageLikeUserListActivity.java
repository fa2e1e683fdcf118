/*
 * Opens the React Native "ImageLikeUserList" screen and hands it the caller's string as the single
 * Intent extra "params".
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 喜欢用户列表
 */
public class ImageLikeUserListActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "ImageLikeUserList";
    }

    public static void startActivity(Context context, String params) {
        Intent intent = new Intent(context, ImageLikeUserListActivity.class);
        // Unlike the sibling launchers, the value arrives as a raw string rather than a
        // ReadableMap, so no toIntent conversion runs.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

}
