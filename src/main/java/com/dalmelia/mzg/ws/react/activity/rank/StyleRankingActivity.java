/*
 * Launches the style ranking screen with arguments taken from a ReadableMap and gives it a
 * transparent status bar.
 */
package com.dalmelia.mzg.ws.react.activity.rank;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class StyleRankingActivity extends StatusBarReactActivity {

    /**
     * This override does not call super, so StatusBarUtil.transparencyBar takes the place of the
     * inherited colouring instead of running after it.
     */
    @Override
    protected void setWindowStatusBarColor() {
        StatusBarUtil.transparencyBar(this);
    }

    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, StyleRankingActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "StyleRanking";
    }
}
