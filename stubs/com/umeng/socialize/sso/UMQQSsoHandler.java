// Stand-in for UMeng social 4.x's UMQQSsoHandler (UMeng share/social login is not served).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    private static final int REQUEST_CODE = 1;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
    }
}
