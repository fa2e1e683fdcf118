/*
 * Decides once per process whether the screen is tall, meaning its long side is at least 1.97
 * times its short side, and caches the answer in two static flags.
 */
package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ModelUtils {
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 判断是否为全面屏
     *
     * @param context 上下文
     * @return 是否为全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        // After the first call, the cached answer is returned and context is not used.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // Marked as checked before measuring, so the early return below also fixes the answer as
        // false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int width;
            int height;
            // Orders the real display size as short side by long side, so portrait and landscape
            // give the same answer.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // Example: 1080x2340 gives about 2.17, so true; 1080x1920 gives about 1.78, so false.
            if ((float) height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }
}
