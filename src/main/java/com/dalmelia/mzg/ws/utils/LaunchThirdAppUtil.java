package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.base.widget.ToastUtils;

/**
 * Opens other apps installed on the phone.
 */
public class LaunchThirdAppUtil {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * Opens WeChat, or says it is not installed.
     */
    public static void launchWeixinApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
        if (intent == null) {
            ToastUtils.showCommonSafe(context, "请先安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
