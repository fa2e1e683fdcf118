package com.dalmelia.mzg.core.utils.statusbarutils;

/**
 * DEVICE_FIRM -1 means not detected yet; setLightStatusBar(Activity) caches the RomUtils type
 * here.
 */
public class Constant {
    public static int DEVICE_FIRM = -1;
}
