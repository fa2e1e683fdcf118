// Stand-in for UMeng social 4.x's UMWXHandler (UMeng share/social login is not served).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private static final int REQUEST_CODE = 3;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE);
    }
}
