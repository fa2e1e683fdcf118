/*
 * Replaces the parent's solid status bar coloring with StatusBarUtil.transparencyBar, so this
 * override never calls getStatusBarColor.
 */
package com.dalmelia.mzg.ws.react.activity;

import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;

public class StatusBarTransparencyReactActivity extends StatusBarReactActivity {

    @Override
    protected void setWindowStatusBarColor() {
        StatusBarUtil.transparencyBar(this);
    }


}
