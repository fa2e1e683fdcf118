package com.dalmelia.mzg.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

import com.dalmelia.mzg.base.widget.ToastUtils;

public class UIUtils {

    private static final long EXIT_INTERVAL = 2000;
    private static long lastBackTime;

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * For the main screen's back key: the first press only asks for a second one, a second press
     * within two seconds lets it close. Other keys always pass.
     */
    public static boolean canBack(int keyCode, KeyEvent event, Activity activity) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            return true;
        }
        lastBackTime = now;
        ToastUtils.showToastSafe("再按一次退出程序");
        return false;
    }
}
