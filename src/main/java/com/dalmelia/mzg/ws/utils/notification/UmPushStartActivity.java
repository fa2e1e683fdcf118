/*
 * Turns Umeng push clicks into in-app navigation. The payload fields url, type and params become a
 * PushMessage. createInfoMap wraps it under GetuiManager.LOCATION with form "getui", the map shape
 * NotificationStartActivity also reads. There are two entry points: the static startActivity
 * overloads relaunch this activity with that map as the "info" extra, read in onCreate, and
 * onMessage parses the vendor intent's JSON "body". Both end in handleData, which forwards the map
 * to SplashActivity before the app has started and to GetuiManager afterwards, then finishes.
 */
package com.dalmelia.mzg.ws.utils.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.core.model.PushMessage;
import com.dalmelia.mzg.ws.manager.GetuiManager;
import com.dalmelia.mzg.ws.module.login.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class UmPushStartActivity extends UmengNotifyClickActivity {

    /**
     * Converts the raw string map to a PushMessage first, then delegates to the PushMessage
     * overload.
     */
    public static void startActivity(Context context, Map<String, String> data) {
        startActivity(context, createPushMessage(data));
    }
    public static void startActivity(Context context, PushMessage pushMessage) {
        Intent intent = new Intent(context, UmPushStartActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(NotificationStartActivity.INFO, createInfoMap(pushMessage));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the app start to the Umeng push agent before the payload is routed.
        PushAgent.getInstance(this).onAppStart();
        if (getIntent() != null) {
            handleData((HashMap<String, Object>) getIntent().getSerializableExtra(NotificationStartActivity.INFO));
        }
    }

    /**
     * Unlike NotificationStartActivity, this does not check the form entry, and it finishes even
     * when info is null.
     */
    private void handleData(HashMap<String, Object> info) {
        if (info != null) {
            if (needStartApp()) {
                startSplashActivity(info);
            } else {
                jumpToTargetActivity(info, this);
            }
        }
        finish();
    }

    private void startSplashActivity(HashMap<String, Object> info) {
        Intent i = new Intent(this, SplashActivity.class);
        i.putExtra(NotificationStartActivity.INFO, info);
        startActivity(i);
    }

    /**
     * Ignores the form entry; it needs only a PushMessage stored under GetuiManager.LOCATION.
     */
    public static void jumpToTargetActivity(HashMap<String, Object> info, Context context) {
        if (info != null && info.containsKey(GetuiManager.LOCATION)) {
            PushMessage pushMessage = (PushMessage) info.get(GetuiManager.LOCATION);
            GetuiManager.getInstance().jumpToTargetActivity(context, pushMessage);
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            // For example, body {"extra":{"url":"u","type":"2"}} yields a PushMessage with url "u"
            // and type "2", and params left unset.
            String body = intent.getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                Log.i("hsf", "body:" + body);
                JSONObject jsonObject = JSON.parseObject(body);
                // A body without an "extra" object leads to no navigation.
                if (jsonObject.containsKey("extra")) {
                    // Values are read as strings. A non-string url, type or params is converted to
                    // its string form before it is set on PushMessage.
                    JSONObject extraObject = jsonObject.getJSONObject("extra");
                    Map<String, String> extras = new HashMap<>();
                    if (extraObject != null) {
                        for (String key : extraObject.keySet()) {
                            extras.put(key, extraObject.getString(key));
                        }
                    }
                    PushMessage pushMessage = createPushMessage(extras);
                    // handleData also calls finish, so this path closes the activity as well.
                    handleData(createInfoMap(pushMessage));
                }
            }
        }
    }

    private boolean needStartApp() {
        return !AppManager.isAppStart();
    }

    /**
     * A null map gives an empty PushMessage; only the keys that are present are set, and the rest
     * keep PushMessage's defaults.
     */
    public static PushMessage createPushMessage(Map<String, String> extras) {
        PushMessage pushMessage = new PushMessage();
        if (extras != null) {
            if (extras.containsKey("url")) {
                pushMessage.setUrl(extras.get("url"));
            }
            if (extras.containsKey("type")) {
                pushMessage.setType(extras.get("type"));
            }
            if (extras.containsKey("params")) {
                pushMessage.setParams(extras.get("params"));
            }
        }
        return pushMessage;
    }

    public static HashMap<String, Object> createInfoMap(PushMessage pushMessage) {
        HashMap<String, Object> info = new HashMap<>();
        info.put(GetuiManager.LOCATION, pushMessage);
        info.put(NotificationStartActivity.FORM, NotificationStartActivity.GETUI);
        return info;
    }
}
