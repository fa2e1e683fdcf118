// Stand-in for UMeng share 6.x's UMShareConfig (UMeng share/social login is not served).
package com.umeng.socialize;

public class UMShareConfig {
    /** Whether fetching a user's info signs the user in first. */
    public boolean isNeedAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        isNeedAuthOnGetUserInfo = needAuth;
    }
}
