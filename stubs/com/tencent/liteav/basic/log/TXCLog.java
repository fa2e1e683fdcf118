// Stand-in for Tencent LiteAV's TXCLog (the served LiteAV needs native libraries): writes to the
// platform log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
