/*
 * Starts a WeChat or Alipay payment from a JSON order description and reports the outcome to React
 * Native through the shared static Promise. createPayment picks the channel and passes its token
 * to wxPay or aliPay. The Alipay path resolves the promise itself through payResult. wxPay only
 * sends the request, so its outcome arrives only if some other caller invokes the public
 * payResult.
 */
package com.dalmelia.mzg.ws.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayHelper {
    /**
     * This must be assigned before paying, or the result reaches no one. payResult resolves it and
     * then nulls it, so a second result for the same payment is dropped.
     */
    public static Promise mPromise;

    public static void createPayment(Activity activity, String data) {
        JSONObject tokenObject = JSON.parseObject(data);
        String channel  = tokenObject.getString("channel");
        // Only the channels wx and alipay are handled; any other channel does nothing and leaves
        // mPromise unresolved.
        if ( "wx".equals( channel)) {
            JSONObject token = tokenObject.getJSONObject("token");
            wxPay(activity, token);
        } else if ("alipay".equals(channel)) {
            String token = tokenObject.getString("token");
            aliPay(activity, token);
        }
    }

    private static void aliPay(final Activity activity, final String  orderInfo ) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // Any outcome other than resultStatus 9000, including a missing key, is reported as 0;
            // 9000 is reported as 1.
            String status = "0";
            if (result.containsKey("resultStatus")) {
                String resultStatus = result.get("resultStatus");
                if (TextUtils.equals(resultStatus, "9000")) {
                    status = "1";
                }
            }

            payResult(status);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void wxPay(Context context, JSONObject token) {
        String appid = token.getString("appid");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appid );
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = token.getString("partnerid");
        req.prepayId = token.getString("prepayid");
        req.packageValue = token.getString("packageValue");
        req.nonceStr = token.getString("noncestr");
        req.timeStamp =token.getString("timestamp");
        req.sign = token.getString("sign") ;
        msgApi.registerApp(appid);
        msgApi.sendReq(req);
    }

    public static void payResult(String state) {
        try{
            if (mPromise != null) {
                mPromise.resolve(state);
                mPromise = null;
            }
        }
        catch (Exception e) {
        }

    }
}
