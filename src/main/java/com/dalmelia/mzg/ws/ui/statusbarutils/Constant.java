/*
 * Cached ROM type read by StatusBarUtil; -1 means not yet detected.
 */
package com.dalmelia.mzg.ws.ui.statusbarutils;

public class Constant {

    public static int DEVICE_FIRM = -1;
	
}
