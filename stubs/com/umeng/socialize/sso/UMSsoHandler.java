// Stand-in for UMeng social 4.x's UMSsoHandler (UMeng share/social login is not served): a
// platform's sign-in, known by the request code of its sign-in screen.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int mRequestCode;

    protected UMSsoHandler(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** No sign-in screen is started here, so there is no result to complete. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
