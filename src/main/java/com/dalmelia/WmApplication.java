package com.dalmelia;

import android.app.Application;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.ProtectApp;

/**
 * Base Application of the frame: makes the application context reachable through ContextUtils.
 */
public class WmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        ProtectApp.init();
    }
}
