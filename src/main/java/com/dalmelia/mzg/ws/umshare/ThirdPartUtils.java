package com.dalmelia.mzg.ws.umshare;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.ThirdUserInfo;

import java.util.Map;

/**
 * 三方登录工具类: signs in with WeChat, QQ or Weibo through the UMeng social SDK and hands the
 * platform's user info to the callback.
 */
public class ThirdPartUtils {

    public static void weixinLogin(LoginCallBack callBack, Activity activity) {
        login(SHARE_MEDIA.WEIXIN, ThirdUserInfo.Type.WEIXIN, callBack, activity);
    }

    public static void qqLogin(LoginCallBack callBack, Activity activity) {
        login(SHARE_MEDIA.QQ, ThirdUserInfo.Type.QQ, callBack, activity);
    }

    public static void sinaLogin(LoginCallBack callBack, Activity activity) {
        login(SHARE_MEDIA.SINA, ThirdUserInfo.Type.SINA, callBack, activity);
    }

    /**
     * Asks for the user info with authorisation, so the user signs in first. Errors reach
     * onFailed with the platform's type code; a cancel only shows a toast.
     */
    private static void login(SHARE_MEDIA platform, final ThirdUserInfo.Type type, final LoginCallBack callBack,
                              final Activity activity) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                ToastUtils.showCommonSafe(activity, "正在登录中...");
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> info) {
                callBack.onSuccess(new ThirdUserInfo(info, type));
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                callBack.onFailed(type.getType());
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                ToastUtils.showCommonSafe(activity, "授权取消");
            }
        });
    }

    /**
     * onSuccess gets the platform's user; onFailed gets the ThirdUserInfo.Type code of the
     * platform.
     */
    public interface LoginCallBack {

        void onSuccess(ThirdUserInfo info);

        void onFailed(int type);
    }
}
