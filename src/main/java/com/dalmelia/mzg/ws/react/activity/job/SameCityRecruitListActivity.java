/*
 * Opens the "SameCityRecruits" React screen. The single launcher forwards its map to toIntent, and
 * the returned component name differs from the class name.
 */
package com.dalmelia.mzg.ws.react.activity.job;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 同城招募列表
 */
public class SameCityRecruitListActivity extends BaseReactActivity{
    public static void startActivity(final Context context, final ReadableMap params) {
        Intent intent = new Intent(context, SameCityRecruitListActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SameCityRecruits";
    }
}
