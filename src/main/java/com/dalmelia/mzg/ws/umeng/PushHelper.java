package com.dalmelia.mzg.ws.umeng;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dalmelia.mzg.ws.utils.notification.UmPushStartActivity;

/**
 * Start of the UMeng SDK (analytics and push). It collects device data, so callers run it only
 * once the user agreement is accepted: the Application on later runs, the agreement dialog or the
 * agreement screen in JS on the run it is accepted.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    public static void applicetionInit(Application application) {
        init(application);
    }

    /**
     * Starts the SDK, registers the device for push and sends notification taps, with the
     * message's extras, to UmPushStartActivity.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        UMConfigure.init(appContext, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(appContext);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                UmPushStartActivity.startActivity(context, msg.extra);
            }
        });
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push register success: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e(TAG, "push register failure: " + code + " " + message);
            }
        });
    }
}
