/*
 * Base for React screens that paint the status bar a solid color with light styling. The
 * overridden setWindowStatusBarColor applies whatever getStatusBarColor returns, so subclasses can
 * change the color by overriding that one method.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;

public class StatusBarReactActivity extends BaseReactActivity {

    @Override
    protected void setWindowStatusBarColor() {
        try {
            // Does nothing on devices below Lollipop. Any exception from the window or from
            // StatusBarUtil is printed and swallowed, so screen setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor has no effect unless the window draws the system bar
                // backgrounds, so this flag is set first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.white);
    }
}
