/*
 * Bridges sharing and third-party login to React Native under the name "UMSocial". Most share
 * methods turn a map with title, desc, img_url and link_url into a ShareParams through
 * createShareParams. They hand it to ShareUtils or ShareActivity with the current activity, then
 * settle the promise, rejecting with "crash" when anything throws. The three auth methods differ
 * only in the platform they pass to auth, which starts a Umeng platform-info request and settles
 * the promise from its callbacks. shareWXHYAndPYQ reads different keys and opens ShareActivity
 * directly without a promise.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.utils.OnLineParams;

import java.util.Map;

public class UMSocialModule extends ReactContextBaseJavaModule {


    //region 分享微信小程序

    @ReactMethod
    public void shareXCXShop() {

    }

    /**
     * Resolving only signals that the share was handed to ShareUtils, not that the user finished
     * sharing. An empty link_url makes createShareParams return null, and that null is passed on
     * as is.
     */
    @ReactMethod
    public void shareMinWeiXin(ReadableMap shareInfo, Promise promise) {

        try {

            ShareActivity.ShareParams sp = createShareParams(
                    shareInfo.getString("title"),
                    shareInfo.getString("desc"),
                    shareInfo.getString("img_url"),
                    shareInfo.getString("link_url")
            );
            ShareUtils.shareMinToWeixin(sp, getCurrentActivity());
            promise.resolve(null);

        } catch (Exception e) {
            // Building or starting the share threw.
            promise.reject("crash", e.getMessage());
        }

    }

    //endregion


    //region  微信和朋友圈分享

    @ReactMethod
    public void shareWeiXin(ReadableMap shareInfo, Promise promise) {
        try {

            ShareActivity.ShareParams shareParams = createShareParams(
                    shareInfo.getString("title"),
                    shareInfo.getString("desc"),
                    shareInfo.getString("img_url"),
                    shareInfo.getString("link_url")
            );
            // Takes the same parameters as shareMinWeiXin but sends them as an ordinary WeChat
            // share.
            ShareUtils.shareToWeixin(shareParams, getCurrentActivity());
            promise.resolve(null);

        } catch (Exception e) {
            promise.reject("crash", e.getMessage());
        }
    }

    @ReactMethod
    public void sharePYQ(ReadableMap shareInfo, Promise promise) {
        // Delegates to share with code "2", the moments branch, so share's rejection rules apply.
        share("2", shareInfo, promise);
    }

    @ReactMethod
    public void shareWXHYAndPYQ(ReadableMap shareInfo) {
        // Reads the sharedURL, content and shareImg keys instead of the link_url, desc and img_url
        // keys used elsewhere, and also sets the ic_share_default_avatar drawable as the default
        // image.
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        OnLineParams.getInstance();
        shareParams.setTargetUrl(shareInfo.getString("sharedURL"));
        shareParams.setTitle(shareInfo.getString("title"));
        shareParams.setContent(shareInfo.getString("content"));
        shareParams.setImageUrl(shareInfo.getString("shareImg"));
        shareParams.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        Activity activity = getCurrentActivity();
        // The intent is built from the React current activity but is started from AppManager's
        // current activity; the "wx" extra is passed to ShareActivity alongside the params.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("wx", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("share_params", shareParams);
        // No promise is taken, so JavaScript gets no result from this call.
        AppManager.currentActivity().startActivity(intent);
        AppManager.currentActivity().overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }


    //endregion


    public UMSocialModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UMSocial";
    }


    @ReactMethod
    public void weixinAuth(Promise promise) {
        auth(SHARE_MEDIA.WEIXIN, promise);
    }

    @ReactMethod
    public void qqAuth(Promise promise) {
        auth(SHARE_MEDIA.QQ, promise);
    }

    @ReactMethod
    public void weiboAuth(Promise promise) {
        auth(SHARE_MEDIA.SINA, promise);
    }


    //region
    public void auth(SHARE_MEDIA platName, Promise promise) {

        // auth is public but is not a React method; weixinAuth, qqAuth and weiboAuth reach it, and
        // its callbacks alone settle the promise.
        final Activity activity = getCurrentActivity();


        // A fresh config that requires authorization when getting user info is applied before the
        // request starts.
        final UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isNeedAuthOnGetUserInfo=true;
        UMShareAPI.get(activity).setShareConfig(config);
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.showCommonSafe(activity, "授权中...");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                // The platform's user-info map is serialized to a JSON object string, so
                // JavaScript must parse it.
                promise.resolve(JSON.toJSONString(map));

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showCommonSafe(activity, "授权失败");
                // A null throwable rejects with an empty message.
                promise.reject("error",throwable != null ? throwable.getMessage() : "");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showCommonSafe(activity, "授权取消");
                promise.reject("cancel", "");
            }
        };

        // The request starts only after the listener exists, and the toasts and promise are driven
        // entirely by its callbacks.
        UMShareAPI.get(activity).getPlatformInfo(activity, platName, umAuthListener);

    }
    //endregion


    //region 调起第三方应用进行分享

    @ReactMethod
    public void share(String shareType, ReadableMap shareInfo, Promise promise) {
        try {

            // Built before the type is checked, so an empty link_url gives null params to
            // whichever branch runs.
            ShareActivity.ShareParams shareParams = createShareParams(
                    shareInfo.getString("title"),
                    shareInfo.getString("desc"),
                    shareInfo.getString("img_url"),
                    shareInfo.getString("link_url")
            );

            // Codes: "1" WeChat, "2" moments, "4" QQ, "5" QQ zone, "0" Weibo. Other codes share
            // nothing and reject the promise. A null shareType throws and is rejected as "crash".
            if (shareType.equals("1")) {
                //微信
                ShareUtils.shareToWeixin(shareParams, getCurrentActivity());
            } else if (shareType.equals("2")) {
                //朋友圈
                ShareUtils.shareToCircle(shareParams, getCurrentActivity());
            } else if (shareType.equals("4")) {
                //qq
                ShareUtils.shareToQQ(shareParams, getCurrentActivity());
            } else if (shareType.equals("5")) {
                //qq空间
                ShareUtils.shareToQZone(shareParams, getCurrentActivity());
            } else if (shareType.equals("0")) {
                //微博
                ShareUtils.shareToSina(shareParams, getCurrentActivity());
            } else {
                promise.reject("type", "unknown share type: " + shareType);
                return;
            }
            // Reached only for the five known codes, after the hand-off to ShareUtils.
            promise.resolve(null);

        } catch (Exception e) {
            promise.reject("crash", e.getMessage());
        }
    }

    @ReactMethod
    public void shareWeb(ReadableMap shareInfo, Promise promise) {

        try {
            ShareActivity.ShareParams shareParams = createShareParams(
                    shareInfo.getString("title"),
                    shareInfo.getString("desc"),
                    shareInfo.getString("img_url"),
                    shareInfo.getString("link_url")
            );
            // startShareActivity skips a null context or null params, so an empty link_url opens
            // nothing and is then rejected as "empty". Otherwise the promise resolves once
            // ShareActivity is started.
            startShareActivity(getCurrentActivity(), shareParams);
            if (shareParams == null) {
                promise.reject("empty", "link_url is empty");
            } else {
                promise.resolve(null);
            }
        } catch (Exception e) {
            promise.reject("crash", e.getMessage());
        }
    }


    //endregion


    public UMWeb createUMWebByShareParams(ReadableMap shareInfo) {
        // Builds a Umeng web object from the same four keys; the thumbnail is a UMImage made from
        // img_url with the current activity as context.
        Activity activity = getCurrentActivity();

        UMWeb web = new UMWeb(shareInfo.getString("link_url"));
        web.setTitle(shareInfo.getString("title"));
        UMImage image = new UMImage(activity, shareInfo.getString("img_url"));
        web.setThumb(image);
        web.setDescription(shareInfo.getString("desc"));
        return web;
    }


    private void startShareActivity(Context context, ShareActivity.ShareParams shareParams) {
        if (context != null && shareParams != null) {
            ShareActivity.startActivity(context, shareParams);
        }
    }

    private ShareActivity.ShareParams createShareParams(String title, String desc, String imgUrl, String linkUrl) {
        // TextUtils.isEmpty treats null and "" alike, so either returns null instead of params;
        // shareWeb checks for this null.
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }

        // desc becomes the content and link_url the target URL; title and image URL pass through
        // even when null.
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTitle(title);
        shareParams.setContent(desc);
        shareParams.setTargetUrl(linkUrl);
        shareParams.setImageUrl(imgUrl);
        return shareParams;
    }
}
