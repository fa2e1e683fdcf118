package com.dalmelia.mzg.core.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "mzg";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
