/*
 * Delegate that loads whichever component the activity's intent names in its "componentName"
 * extra, ignoring the key it is given.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.app.Activity;

import javax.annotation.Nullable;

public class CommonReactActivityDelegate extends BaseReactActivityDelegate {

    public CommonReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    protected void loadApp(String appKey) {
        // Needs intent extras that contain "componentName"; every CommonActivity.startActivity
        // overload sets it.
        String componentName = mActivity.getIntent().getExtras().getString("componentName");
        super.loadApp(componentName);
    }
}
