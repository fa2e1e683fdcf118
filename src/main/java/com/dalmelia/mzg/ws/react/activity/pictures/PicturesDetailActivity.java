/*
 * Hosts the React Native "PicturesDetail" screen. Its launchers start it with extras from a
 * ReadableMap, with no extras, or with a single picture-set id under "_id".
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 图集详情
 */
public class PicturesDetailActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        // This must equal the component name registered in JavaScript, or React Native cannot
        // mount the screen.
        return "PicturesDetail";
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, PicturesDetailActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PicturesDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same key, "_id", as ImageDetailActivity uses for its id, but here the launch targets the
     * picture-set detail screen.
     */
    public static void startActivity(Context context, String _id) {
        Intent intent = new Intent(context, PicturesDetailActivity.class);
        intent.putExtra("_id", _id);
        context.startActivity(intent);
    }
}
