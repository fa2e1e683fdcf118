package com.dalmelia.mzg.core.utils.statusbarutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 设置状态栏透明
     * @param activity
     */
    public static void transparencyBar(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = activity.getWindow();
            // The translucent flag would override the colour set below, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect while the window draws its own system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the now-transparent bar, and LAYOUT_STABLE
            // keeps insets unchanged.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            // 4.4 has no setStatusBarColor, so the translucent flag is the only option. Below 4.4
            // nothing changes.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // color is a colour resource id resolved through getColor, not an ARGB value. Below
            // 5.0 this method does nothing.
            window.setStatusBarColor(activity.getResources().getColor(color));
        }
    }

    /**
     * 设置状态栏深色浅色切换
     */
    private static void MIUISetStatusBarLightMode(Object activity, boolean darkmode) {
        // Accepts an Activity or a Window. Any other object leaves the status bar unchanged.
        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Window) {
            window = (Window) activity;
        }
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // This class exists only on MIUI. Elsewhere the lookup throws, the empty catch
                // swallows it, and nothing changes.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(darkmode){
                    // setExtraFlags(value, mask): passing the bit as both value and mask sets it,
                    // and 0 with the same mask clears it.
                    extraFlagField.invoke(window,darkModeFlag,darkModeFlag);//状态栏透明且黑色字体
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }

                //MIUI 7 及以上同时使用系统API设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.isMiUIV7OrAbove()) {
                    if(darkmode){
                        // setSystemUiVisibility replaces every visibility flag on the decor view,
                        // not just the ones named here.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else{
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param activity
     * @param darkmode Active-界面中是否需要设置状态栏的黑色字体和黑色前景图标
     * @param autoset  是否同时设置布局全屏标志
     */
    public static void setLightStatusBar(Activity activity, boolean darkmode, boolean autoset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Detection runs once per process and only on 6.0+. Later calls reuse the cached type.
            if (Constant.DEVICE_FIRM == -1) {
                Constant.DEVICE_FIRM = RomUtils.getLightStatusBarAvailableRomType();
            }
            switch (Constant.DEVICE_FIRM) {
                case 1: // MIUI
                    MIUISetStatusBarLightMode(activity, darkmode);
                    break;
                case 2: // Flyme
                    // Flyme above API 23 uses the platform flag. On API 23 exactly, the Meizu
                    // private field is used. A type other than 1, 2 or 3 changes nothing.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        setAndroidNativeLightStatusBar(activity, darkmode, autoset);
                    } else {
                        setFlymeLightStatusBar(activity, darkmode);
                    }
                    break;
                case 3: // Android 6.0 及以上原生
                    setAndroidNativeLightStatusBar(activity, darkmode, autoset);
                    break;
            }
        }
    }

    /**
     * @param window
     * @param darkmode Active-界面中是否需要设置状态栏的黑色字体和黑色前景图标
     * @param autoset  是否同时设置布局全屏标志
     */
    public static void setLightStatusBar(Window window, boolean darkmode, boolean autoset) {
        // Unlike the Activity overload, this one is gated at 4.4 and detects the ROM type on every
        // call without caching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int deviceFlag = RomUtils.getLightStatusBarAvailableRomType();
            switch (deviceFlag) {
                case 1: // MIUI
                    MIUISetStatusBarLightMode(window, darkmode);
                    break;
                case 2: // Flyme
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        setAndroidNativeLightStatusBar(window, darkmode, autoset);
                    } else {
                        setFlymeLightStatusBar(window, darkmode);
                    }
                    break;
                case 3: // Android 6.0 及以上原生
                    setAndroidNativeLightStatusBar(window, darkmode, autoset);
                    break;
            }
        }
    }

    /**
     * 魅族 Flyme 设置状态栏图标深色
     * @return 是否设置成功
     */
    private static boolean setFlymeLightStatusBar(Object activity, boolean dark) {
        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Window) {
            window = (Window) activity;
        }
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // These hidden fields exist only on Meizu builds. Elsewhere getDeclaredField
                // throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so no receiver is needed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params only apply once they are written back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置android6.0的字体图标为黑色
     * @param property 是否需要设置黑色的字体和黑色的前景图标
     *                 如果为true，就设置黑色的字体和黑色的前景图标，否则就反之
     */
    private static void setAndroidNativeLightStatusBar(Object activity, boolean property, boolean auto) {
        View decor = null;
        if (activity instanceof Activity) {
            decor = ((Activity) activity).getWindow().getDecorView();
        } else if (activity instanceof Window) {
            decor = ((Window) activity).getDecorView();
        }
        // Objects that are neither an Activity nor a Window are ignored.
        if (decor == null) {
            return;
        }
        // Each branch writes the complete flag set, because setSystemUiVisibility replaces any
        // flags already on the decor.
        if (property) {
            if (auto) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (auto) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 获取到状态栏的高度
     * @param context
     * @return 状态栏高度的像素值
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // The dimen id is read reflectively. Any failure leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is the resource id, taken from its string form.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
