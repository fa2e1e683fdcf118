package com.dalmelia.mzg.ws.umshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.module.ShareActivity;

import java.io.ByteArrayOutputStream;

/**
 * Sends a share (title, text, link, default picture) to a platform. WeChat friends, moments and
 * mini program cards go through the WeChat SDK, SMS through the messaging app. No QQ or Weibo SDK
 * is part of this build, so those targets say they are not available.
 */
public class ShareUtils {

    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
    private static final int THUMB_SIZE = 150;

    public static void shareToWeixin(ShareActivity.ShareParams params, Activity activity) {
        shareWebToWeixin(params, activity, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToCircle(ShareActivity.ShareParams params, Activity activity) {
        shareWebToWeixin(params, activity, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * A mini program card in a WeChat chat; the link is both the page path in the mini program
     * and the web page opened by WeChat versions without mini programs.
     */
    public static void shareMinToWeixin(ShareActivity.ShareParams params, Activity activity) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = params.getTargetUrl();
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = params.getTargetUrl();
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        sendToWeixin(new WXMediaMessage(miniProgram), params, activity, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToQQ(ShareActivity.ShareParams params, Activity activity) {
        ToastUtils.showCommonSafe(activity, "暂不支持分享到QQ");
    }

    public static void shareToQZone(ShareActivity.ShareParams params, Activity activity) {
        ToastUtils.showCommonSafe(activity, "暂不支持分享到QQ空间");
    }

    public static void shareToSina(ShareActivity.ShareParams params, Activity activity) {
        ToastUtils.showCommonSafe(activity, "暂不支持分享到微博");
    }

    /**
     * Opens the messaging app with the title and the link as the text.
     */
    public static void shareToSms(ShareActivity.ShareParams params, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", params.getTitle() + " " + params.getTargetUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showCommonSafe(activity, "没有可以发送短信的应用");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * The WeChat SDK answers through WXEntryActivity, not through activity results, so no result
     * needs passing on.
     */
    public static void onUMActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    /**
     * The WeChat API objects hold no resources past a share.
     */
    public static void releaseUMShare(Activity activity) {
    }

    private static void shareWebToWeixin(ShareActivity.ShareParams params, Activity activity, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params.getTargetUrl();
        sendToWeixin(new WXMediaMessage(webpage), params, activity, scene);
    }

    private static void sendToWeixin(WXMediaMessage message, ShareActivity.ShareParams params, Activity activity, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCommonSafe(activity, "请先安装微信");
            return;
        }
        api.registerApp(WEIXIN_APP_ID);
        message.title = params.getTitle();
        message.description = params.getContent();
        if (params.getImageDefault() != 0) {
            message.thumbData = thumbData(activity, params.getImageDefault());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * The drawable as a small JPEG; WeChat refuses thumbnails over 32 KB.
     */
    private static byte[] thumbData(Activity activity, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
