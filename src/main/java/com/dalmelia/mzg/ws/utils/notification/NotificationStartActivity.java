/*
 * Routes a notification's payload to its destination screen and then closes. The payload is a
 * serializable map carried under the "info" extra. If the app has not started, as reported by
 * AppManager, the map goes to SplashActivity unchanged. Otherwise its "form" entry picks the path:
 * "huanxin" builds an explicit intent from the map's className and simple values. Other forms go
 * through jumpToTargetActivity, which hands "getui" payloads and their PushMessage to GetuiManager
 * and sends the rest to startTargetActivity.
 */
package com.dalmelia.mzg.ws.utils.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.model.PushMessage;
import com.dalmelia.mzg.ws.manager.GetuiManager;
import com.dalmelia.mzg.ws.module.chat.StartByNotificationConversationActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class NotificationStartActivity extends BaseActivity {

    public static final String INFO = "info";
    public static final String FORM = "form";
    public static final String HUANXIN = "huanxin";
    public static final String GETUI = "getui";

    public static final String CLASSNAME = "className";

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Unchecked cast of the serialized map; a missing extra gives null, which handleData
        // accepts.
        handleData((HashMap<String, Object>) getIntent().getSerializableExtra(INFO));
    }

    private void handleData(HashMap<String, Object> info) {
        if (info != null) {
            // Before the app has started, only maps that carry a form entry are forwarded to the
            // splash screen; others are dropped.
            if (needStartApp()) {
                if (info.containsKey(FORM)) {
                    startSplashActivity(info);
                }
            } else {
                if (info.containsKey(FORM)) {
                    if (HUANXIN.equals((String) info.get(FORM))) {
                        startTargetActivity(info, context);
                    } else {
                        jumpToTargetActivity(info, context);
                    }
                }
            }
        }
        // Runs on every path, including null or unrecognized payloads, so this activity does not
        // stay on screen.
        finish();
    }

    private boolean needStartApp() {
        return !AppManager.isAppStart();
    }

    private void startSplashActivity(HashMap<String, Object> info) {
        Intent i = new Intent(context, SplashActivity.class);
        i.putExtra(INFO, info);
        context.startActivity(i);
    }

    /**
     * Public and static so other classes can route the same map shape with their own Context.
     */
    public static void jumpToTargetActivity(HashMap<String, Object> info, Context context) {
        if (info != null && info.containsKey(FORM)) {
            String form = (String) info.get(FORM);
            if (HUANXIN.equals(form)) {
                startConversationActivity(info, context);
            } else if (GETUI.equals(form)) {
                startActivityByGetui(info, context);
            } else {
                startTargetActivity(info, context);
            }
        }
    }

    private static void startActivityByGetui(HashMap<String, Object> info, Context context) {
        if (info.containsKey(GetuiManager.LOCATION)) {
            PushMessage pushMessage = (PushMessage) info.get(GetuiManager.LOCATION);
            GetuiManager.getInstance().jumpToTargetActivity(context, pushMessage);
        }
    }

    /**
     * Starts the conversation screen only when "userId" holds a non-empty String; otherwise it
     * does nothing.
     */
    private static void startConversationActivity(HashMap<String, Object> info, Context context) {
        if (info != null && info.containsKey("userId")) {
            String userId = (String) info.get("userId");
            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(context, StartByNotificationConversationActivity.class);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * className 对应目标 Activity 的 Class，其余 Integer / String 值作为 extra 传入
     */
    private static void startTargetActivity(HashMap<String, Object> info, Context context) {
        // Each entry is applied independently. For example, {className: X.class, id: 5, name: "a",
        // flag: true} targets X with extras id=5 and name="a"; the Boolean is skipped because only
        // Integer and String values are copied.
        if (info != null) {
            Intent intent = new Intent();
            for(Map.Entry<String, Object> entry : info.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (CLASSNAME.equals(key)) {
                    // The className value must be a Class object; any other type fails the cast.
                    intent.setComponent(new ComponentName(context, (Class) value));
                } else {
                    if (value instanceof Integer) {
                        intent.putExtra(key, (Integer) value);
                    } else if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    }
                }
            }
            // A map with no className entry leaves the intent without a component, so nothing is
            // started.
            if (intent.getComponent() != null) {
                context.startActivity(intent);
            }
        }
    }
}
