// Stand-in for UMeng share 6.x's UMShareAPI (UMeng share/social login is not served). Social
// sign-in is not available here: every request answers onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private UMShareConfig mShareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, new UnsupportedOperationException(platform + " sign-in not available here"));
    }
}
