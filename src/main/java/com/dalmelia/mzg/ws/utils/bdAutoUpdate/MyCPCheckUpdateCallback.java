/*
 * Receives update-check results and passes them to the shared update dialog, using the context
 * captured at construction.
 */
package com.dalmelia.mzg.ws.utils.bdAutoUpdate;

import android.content.Context;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.dalmelia.mzg.ws.utils.DialogUtil;

/**
 * 检测更新对外接口类
 *
 */
public class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

    private Context context;

    public MyCPCheckUpdateCallback(Context context) {
        this.context = context;
    }

    // 自升级
    @Override
    public void onCheckUpdateCallback(final AppUpdateInfo appInfo, AppUpdateInfoForInstall appInfoForInstall) {
        // Returns silently only when both results are null; if just one is present, the dialog
        // helper receives the other as null.
        if (appInfoForInstall == null && appInfo == null) {
            return;
        } else {
            DialogUtil.getAutoUpdateDialog(context, appInfo, appInfoForInstall);
        }
    }
}
