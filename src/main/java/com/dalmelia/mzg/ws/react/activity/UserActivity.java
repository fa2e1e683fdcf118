/*
 * Launches the user profile screen. Each String-based overload nests userId, and sometimes sector,
 * in a Bundle stored under the userInfo extra. It then adds top-level boolean flags such as
 * isMine, isWorks, showWorks, showExam or isCircle. The ReadableMap overload instead leaves
 * filling the Intent to the inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

public class UserActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, UserActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * Delegates with isMine false, so no isMine extra is written.
     */
    public static void startActivity(Context context, String userId, String sector) {
        startActivity(context, userId, sector, false);
    }

    /**
     * Writes no sector into userInfo, unlike the overloads that take a sector.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        context.startActivity(intent);
    }

    public static void startActivityShowWorks(Context context, String userId) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        intent.putExtra("showWorks", true);
        context.startActivity(intent);
    }

    public static void startActivityShowExam(Context context, String userId) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        intent.putExtra("showExam", true);
        context.startActivity(intent);
    }

    /**
     * Sets both isCircle and isMine. startActivityWidthCircle, by contrast, sets isCircle alone.
     */
    public static void startActivityShowFeeds(Context context, String userId) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        intent.putExtra("isCircle", true);
        intent.putExtra("isMine", true);
        context.startActivity(intent);
    }

    /**
     * isMine is a boxed Boolean that is unboxed in the if, so passing null throws
     * NullPointerException. A false value leaves the extra out rather than writing false.
     */
    public static void startActivity(Context context, String userId, String sector, Boolean isMine) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("sector", sector);
        intent.putExtra("userInfo", bundle);
        if (isMine) {
            intent.putExtra("isMine", true);
        }
        context.startActivity(intent);
    }

    /**
     * Both flags follow the same rule: only a true value produces its extra, and a null value for
     * either flag throws when unboxed.
     */
    public static void startActivity(Context context, String userId, String sector, Boolean isMine, Boolean isWorks) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("sector", sector);
        intent.putExtra("userInfo", bundle);
        if (isMine) {
            intent.putExtra("isMine", true);
        }
        if (isWorks) {
            intent.putExtra("isWorks", true);
        }
        context.startActivity(intent);
    }

    /**
     * Passing null for isCircle throws when it is unboxed, and false leaves the extra out.
     */
    public static void startActivityWidthCircle(Context context, String userId, Boolean isCircle) {
        Intent intent = new Intent(context, UserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        if (isCircle) {
            intent.putExtra("isCircle", true);
        }
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "User";
    }

}
