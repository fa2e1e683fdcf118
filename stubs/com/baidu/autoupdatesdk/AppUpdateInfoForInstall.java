// Stand-in for Baidu auto-update's AppUpdateInfoForInstall (SDK not served): a newer version
// already downloaded.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    /** The downloaded package file. */
    public String getInstallPath() {
        return installPath;
    }
}
