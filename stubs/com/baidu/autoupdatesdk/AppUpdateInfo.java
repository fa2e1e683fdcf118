// Stand-in for Baidu auto-update's AppUpdateInfo (SDK not served): a newer version offered.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appChangeLog;
    private String appUrl;

    public String getAppChangeLog() {
        return appChangeLog;
    }

    /** Where the new package can be downloaded. */
    public String getAppUrl() {
        return appUrl;
    }
}
