/*
 * Starts an update check through the Baidu update SDK and hands the result to a callback bound to
 * the same context.
 */
package com.dalmelia.mzg.ws.utils.bdAutoUpdate;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

/**
 * 检测更新类
 *
 */
public class CheckUpdate {
  public static void updateCheck(Context context) {
    BDAutoUpdateSDK.cpUpdateCheck(context, new MyCPCheckUpdateCallback(context));
  }
}
