// Stand-in for UMeng social 4.x's UMSocialService (UMeng share/social login is not served).
// Social sign-in is not available here: sign-in answers onError and user info a failure status.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {
    private static final int STATUS_NOT_AVAILABLE = -1;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onError(new SocializeException(platform + " sign-in not available here"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_NOT_AVAILABLE, null);
    }
}
