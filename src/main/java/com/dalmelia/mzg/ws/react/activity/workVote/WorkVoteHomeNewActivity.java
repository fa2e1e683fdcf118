/*
 * Opens the "WorkVoteHomeNew" React Native screen on the StatusBarReactActivity host from a
 * ReadableMap, and overrides the inherited status-bar hook.
 */
package com.dalmelia.mzg.ws.react.activity.workVote;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class WorkVoteHomeNewActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "WorkVoteHomeNew";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WorkVoteHomeNewActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * There is no super call, so the inherited status-bar setup does not run and StatusBarUtil
     * alone decides the bar's appearance.
     */
    @Override
    protected void setWindowStatusBarColor() {
        /**
         * 设置状态栏透明
         */
        StatusBarUtil.transparencyBar(this);
    }
}
