// Stand-in for Tencent LiteAV's TXLog (the served LiteAV needs native libraries): writes to the
// platform log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
