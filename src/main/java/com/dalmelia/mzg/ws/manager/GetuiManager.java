/*
 * Turns a push payload string into a displayed notification and routes a tapped push message to a
 * screen. setGeTuiPayLoad keeps the raw payload and builds a Notice from JSON decoded out of that
 * payload. The Notice's intent targets NotificationStartActivity and carries a PushMessage under
 * LOCATION. The notice is then displayed, and the calendar unread count is refreshed when the
 * message's url is "ScheduleDetail". jumpToTargetActivity reads a PushMessage back: order pushes
 * that carry an orderId fetch the order first, and everything else goes to JSActivity.
 */
package com.dalmelia.mzg.ws.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.PushMessage;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.appointment.OrderActivity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3Activity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3StoreActivity;
import com.dalmelia.mzg.ws.utils.NotificationUtil;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class GetuiManager {
    private static GetuiManager instance = new GetuiManager();

    public static GetuiManager getInstance() {
        return instance;
    }

    public static final String LOCATION = "location";

    private String getuiPayload;

    public void setGeTuiPayLoad(String payload) {
        this.getuiPayload = payload;
        NotificationUtil.Notice notice = createNotice(payload);
        disposeNotice(notice);
        try {
            // The check reads the intent back out of the notice, and the empty catch swallows any
            // exception from the check or from the count update, so none of them reaches the
            // caller.
            if (needUpdateCalendarCount(notice)) {
                NotifycationManager.getInstance().updateCalendarUnReadCount();
            }
        } catch (Exception e) {

        }
    }

    private boolean needupdateSystemMessageCount(NotificationUtil.Notice notice) {
        boolean result = false;
        Intent intent = notice.getIntent();
        if (intent != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra(NotificationStartActivity.INFO);
            if (map != null && map.containsKey(LOCATION)) {
                PushMessage info = (PushMessage) map.get(LOCATION);
                if (info != null) {
                    result = "Notice".equals(info.getUrl());
                }
            }
        }
        return result;
    }

    private boolean needUpdateCalendarCount(NotificationUtil.Notice notice) {
        boolean result = false;
        Intent intent = notice.getIntent();
        if (intent != null) {
            // The map is the one initIntent stored as the INFO extra, so the PushMessage sits
            // under LOCATION.
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra(NotificationStartActivity.INFO);
            if (map != null && map.containsKey(LOCATION)) {
                PushMessage info = (PushMessage) map.get(LOCATION);
                if (info != null) {
                    result = "ScheduleDetail".equals(info.getUrl());
                }
            }
        }
        return result;
    }

    private void disposeNotice(NotificationUtil.Notice notice) {
        NotificationUtil.display(notice, ContextUtils.getContext());
    }

    private NotificationUtil.Notice createNotice(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            // 取"#"之前的部分进行URL解码，得到JSON
            String encodStr = payload.split("#")[0];
            // The one-argument decode uses the platform default charset and turns "+" into a
            // space.
            String jsonStr = URLDecoder.decode(encodStr);
            JSONObject obj;
            try {
                obj = JSON.parseObject(jsonStr);
            }catch (Exception e) {
                // Text that does not parse gives an empty object, so the notice still gets an
                // intent, with an empty PushMessage and no title or content.
                obj = new JSONObject();
            }
            NotificationUtil util = new NotificationUtil();
            NotificationUtil.Notice notice = util.new Notice();
            if (obj.containsKey("title")) {
                notice.setTitle(obj.getString("title"));
            }
            if (obj.containsKey("content")) {
                notice.setContent(obj.getString("content"));
            }
            notice.setIntent(initIntent(obj));
            return notice;
        }
        return null;
    }

    /**
     * Copies url, type and params only when the JSON has them and leaves the rest unset. The map
     * also carries the GETUI value under FORM next to the message.
     */
    private Intent initIntent(JSONObject obj) {
        PushMessage msg = new PushMessage();

        if (obj.containsKey("url")) {
            msg.setUrl(obj.getString("url"));
        }
        if (obj.containsKey("type")) {
            msg.setType(obj.getString("type"));
        }
        if (obj.containsKey("params")) {
            msg.setParams(obj.getString("params"));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(NotificationStartActivity.FORM, NotificationStartActivity.GETUI);
        map.put(LOCATION, msg);
        Intent intent = new Intent(ContextUtils.getContext(), NotificationStartActivity.class);
        intent.putExtra(NotificationStartActivity.INFO, map);
        return intent;
    }

    public void jumpToTargetActivity(Context context, PushMessage pushMsg) {
        if (pushMsg == null) {
            return;
        }
        String paramStr = pushMsg.getParams();
        if (TextUtils.isEmpty(paramStr)) {
            new JSActivity().go(pushMsg.getJSBridgeAgrs(), context);
        } else {
            // params must hold JSON here, since fastjson throws when it cannot parse the text.
            JSONObject obj = JSON.parseObject(paramStr);
            // Only a push with url "order", type "1" and an orderId in params opens an order
            // screen. Any other combination falls back to JSActivity.
            if (obj.containsKey("orderId") && "order".equals(pushMsg.getUrl()) && "1".equals(pushMsg.getType())) {
                jumpToOrderDetail(context, obj.getString("orderId"));
            } else {
                new JSActivity().go(pushMsg.getJSBridgeAgrs(), context);
            }
        }
    }

    private void jumpToOrderDetail(final Context context, final String orderId) {
        final Order order = new Order();
        order.setId(orderId);
        // The order lookup is started on the main thread. A screen is chosen only after the lookup
        // succeeds, and a failure opens nothing.
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                OrderManager.getInstance().getOrdrInfo(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        // Order type 0 opens OrderActivity. For type 1 the account's isFans flag
                        // picks OrderVer3Activity or OrderVer3StoreActivity, and any other type
                        // opens nothing.
                        if (order.getOrderType() == 0) {
                            OrderActivity.startActivity(context, orderId);
                        } else if (order.getOrderType() == 1) {
                            if (AccountProvider.getInstance().getAccount().isFans()) {
                                OrderVer3Activity.startActivity(context, orderId);
                            } else {
                                OrderVer3StoreActivity.startActivity(context, orderId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, int responseCode) {

                    }
                });
            }
        });
    }

    private Intent getIntentByLocation(String location) {
        Intent intent = new Intent(ContextUtils.getContext(), NotificationStartActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put(NotificationStartActivity.FORM, NotificationStartActivity.GETUI);
        map.put(LOCATION, location);
        intent.putExtra(NotificationStartActivity.INFO, map);
        return intent;
    }

    private void resetPayload() {
        this.getuiPayload = null;
    }
}
