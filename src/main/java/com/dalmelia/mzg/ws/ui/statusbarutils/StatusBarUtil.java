/*
 * Adjusts the status bar: makes it transparent with content drawn beneath it, tints it with a
 * color resource, switches its icons between dark and light, and reads its height. The light-mode
 * entry points choose a strategy from RomUtils' ROM type. RomUtils.MIUI uses a reflective
 * setExtraFlags call, RomUtils.FLYME uses the meizuFlags field at API 23 and below, and other
 * cases use standard system-UI flags. The Activity overload caches the ROM type in
 * Constant.DEVICE_FIRM, while the Window overload detects it on each call. Reflection errors are
 * caught and ignored, and getStatusBarHeight falls back to 0.
 */
package com.dalmelia.mzg.ws.ui.statusbarutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalmelia.mzg.core.utils.statusbarutils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * StatusBar 颜色
 * <p>
 */
public class StatusBarUtil {

    /**
     * 设置状态栏透明
     */
    public static void transparencyBar(Activity activity) {
        // From API 21, setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set and translucent status cleared. The layout flags then let content draw behind the
        // bar. API 19 and 20 fall back to the translucent-status flag, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // statusColor is a color resource id, not an ARGB value, and is resolved through getColor.
        // Below API 21 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        }
    }

    /**
     * 通过 MIUI 的 setExtraFlags 设置状态栏图标为深色或浅色
     */
    private static void MIUISetStatusBarLightMode(Object window, boolean darkmode) {
        // Accepts an Activity or a Window; any other object, or null, leaves mWindow null and
        // nothing happens.
        Window mWindow = null;
        if (window instanceof Activity) {
            mWindow = ((Activity) window).getWindow();
        } else if (window instanceof Window) {
            mWindow = (Window) window;
        }
        if (mWindow != null) {
            Class<?> clazz = mWindow.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag value is read from the ROM's own class rather than written in. Passing
                // it as both value and mask sets it; passing 0 with it as mask clears it.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlageMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlageMethod.invoke(mWindow, darkModeFlag, darkModeFlag);
                } else {
                    extraFlageMethod.invoke(mWindow, 0, darkModeFlag);
                }
                // On API 23 and up, with MIUI V7 or above, the standard flags are also applied.
                // setSystemUiVisibility replaces the whole flag set, so dark mode drops
                // LAYOUT_STABLE and light mode drops LIGHT_STATUS_BAR.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.isMiUIV7OrAbove()) {
                    if (darkmode) {
                        mWindow.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        mWindow.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * darkmode true asks for dark icons. Below API 23 nothing happens. The ROM type is detected
     * once and cached, and a type matching no case leaves the bar untouched.
     */
    public static void setLightStatusBar(Activity activity, boolean darkmode,boolean isWhiteTheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Constant.DEVICE_FIRM == -1) {
                Constant.DEVICE_FIRM = RomUtils.getLightStatusBarAvailableRomType();
            }
            switch (Constant.DEVICE_FIRM) {
                case RomUtils.MIUI: // MIUI
                    MIUISetStatusBarLightMode(activity, darkmode);
                    break;
                case RomUtils.FLYME: // Flyme
                    // Since the outer check already requires API 23, the meizuFlags path here runs
                    // only at exactly API 23; API 24 and up use the standard flags.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        setAndroidNativeLightStatusBar(activity, darkmode,isWhiteTheme);
                    } else {
                        setFlymeLightStatusBar(activity, darkmode);
                    }
                    break;
                case RomUtils.ANDROID_NATIVE: // 原生
                    setAndroidNativeLightStatusBar(activity, darkmode,isWhiteTheme);
                    break;
            }
        }
    }

    /**
     * Unlike the Activity overload, this one runs from API 19 and detects the ROM type on every
     * call instead of using the cache.
     */
    public static void setLightStatusBar(Window window, boolean darkmode,boolean isWhiteTheme) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            int romType = RomUtils.getLightStatusBarAvailableRomType();
            switch (romType) {
                case RomUtils.MIUI: // MIUI
                    MIUISetStatusBarLightMode(window, darkmode);
                    break;
                case RomUtils.FLYME: // Flyme
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        setAndroidNativeLightStatusBar(window, darkmode,isWhiteTheme);
                    } else {
                        setFlymeLightStatusBar(window, darkmode);
                    }
                    break;
                case RomUtils.ANDROID_NATIVE: // 原生
                    setAndroidNativeLightStatusBar(window, darkmode,isWhiteTheme);
                    break;
            }
        }
    }

    /**
     * 通过魅族的 meizuFlags 设置状态栏图标为深色或浅色
     * @return boolean 成功执行返回true
     */
    private static boolean setFlymeLightStatusBar(Object window, boolean dark) {
        // True only once the field write and setAttributes have both completed; the callers here
        // ignore it.
        boolean result = false;
        Window mWindow = null;
        if (window instanceof Activity) {
            mWindow = ((Activity) window).getWindow();
        } else if (window instanceof Window) {
            mWindow = (Window) window;
        }
        if (mWindow != null) {
            try {
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                // Both fields are found by declared-field lookup on the platform LayoutParams
                // class and made accessible, because normal code can't reach them.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets only the dark-icon bit, and AND with its complement clears only that
                    // bit; all other meizuFlags bits are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params take effect only once they are passed back through
                // setAttributes.
                mWindow.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Picks one of four full flag sets. dark adds LIGHT_STATUS_BAR, otherwise LAYOUT_STABLE is
     * used. isWhiteTheme adds LAYOUT_FULLSCREEN so content extends under the bar. Each call
     * replaces every flag set before.
     */
    private static void setAndroidNativeLightStatusBar(Object window, boolean dark,boolean isWhiteTheme) {
        View decorView=null;
        if (window instanceof Activity){
            decorView = ((Activity)window).getWindow().getDecorView();
        }else if(window instanceof Window){
            decorView = ((Window)window).getDecorView();
        }
        if (decorView == null) return;
        if (dark) {
            if (isWhiteTheme) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (isWhiteTheme) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Looks up the status_bar_height id in the platform's internal dimen class by reflection, then
     * resolves it to pixels for this context. Any failure prints the stack trace and returns 0
     * instead of throwing.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
