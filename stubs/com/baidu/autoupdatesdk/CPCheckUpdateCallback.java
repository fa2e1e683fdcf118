// Stand-in for Baidu auto-update's CPCheckUpdateCallback (SDK not served).
package com.baidu.autoupdatesdk;

/**
 * Gets the result of an update check: both null when there is no newer version.
 */
public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall);
}
