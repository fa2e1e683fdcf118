// Stand-in for the SuperPlayer demo module's SuperPlayerGlobalConfig (Tencent LiteAV; not served):
// the settings every player reads.
package com.tencent.liteav.demo.play;

public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** A box on the screen, in pixels. */
    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public boolean enableFloatWindow;
    public TXRect floatViewRect;
    public int maxCacheItem;
    public boolean enableHWAcceleration;
    public int renderMode;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
