/*
 * Converts between dp and px using the display density and reads the screen size in pixels. Each
 * method has a fallback for when the system values cannot be read.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * App工具类
 */
public class AppUtils {

    /**
     * dp 转成 px
     */
    public static int dp2px(Context context, float dpValue) {
        // If the density cannot be read, for example because the context is null, the input is
        // returned unchanged as an int.
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转成 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        // The inverse rounding: 28px at density 2.75 gives about 10.18 + 0.5, which truncates to
        // 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取手机屏幕宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // With no WindowManager, the fresh DisplayMetrics keeps its default of zero, so 0 is
        // returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // As with the width, a missing WindowManager yields a height of 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }
}
