// Stand-in for Tencent UGC's TXVideoEditConstants (the served LiteAV needs native libraries).
package com.tencent.ugc;

public class TXVideoEditConstants {

    /** A video file's frame size in pixels and length in milliseconds. */
    public static class TXVideoInfo {
        public int width;
        public int height;
        public long duration;
    }
}
