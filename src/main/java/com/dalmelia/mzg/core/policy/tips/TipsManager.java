/*
 * Singleton that owns one Tiper per tip type and routes register, unregister and clearTips calls
 * to it by type string. The Order tiper's fetch asks one request for both counts and updates both
 * the Order and Notice tipers from its result. The Notice tiper's own fetch does nothing, so
 * Notice changes only when an Order fetch reports. The Message tiper uses its own request, whose
 * Boolean result goes straight to completeRefresh.
 */
package com.dalmelia.mzg.core.policy.tips;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.MessageTipsRequest;
import com.dalmelia.mzg.core.http.UpdateTipsRequest;

import java.util.HashMap;

/**
 * 提示管理类
 *
 */
public class TipsManager {

    public static final String Notice = "notice";
    public static final String Message = "message";
    public static final String Order = "order";


    public static TipsManager getInstance() {
        return instance;
    }

    private static TipsManager instance = new TipsManager();

    /**
     * Filled once in the constructor and never changed afterwards, so only the three type
     * constants ever resolve to a tiper.
     */
    private HashMap<String, Tiper> tipers = new HashMap<String, Tiper>();

    private TipsManager() {
        tipers.put(TipsManager.Order, new Tiper(Order) {
            @Override
            protected void performRefresh() {
                performUpdateTipsRefresh();
            }
        });
        tipers.put(TipsManager.Notice, new Tiper(Notice) {
            @Override
            protected void performRefresh() {

            }
        });
        tipers.put(TipsManager.Message, new Tiper(Message) {
            @Override
            protected void performRefresh() {
                MessageTipsRequest request = new MessageTipsRequest(ContextUtils.getContext());
                request.execute(new AbsRequest.Callback<Boolean>() {
                    @Override
                    public void onSuccess(int httpCode, Boolean result) {
                        completeRefresh(result);
                    }
                });
            }
        });
    }

    public void register(String type, OnTipsListener listener) {
        Tiper tiper = tipers.get(type);
        if(tiper == null) {
            // An unknown type gets a one-time false and keeps no listener, so it never receives
            // later updates.
            listener.onTipsResult(false);
            return;
        }

        tiper.register(listener);
        // Registering triggers a refresh at once: without a pending refreshNow the listener gets
        // the stored flag immediately, and a fetch follows if the throttle allows it.
        tiper.refreshTip();
    }

    public void unregister(String type) {
        Tiper tiper = tipers.get(type);
        if(tiper == null) {
            return;
        }

        tiper.unregister();
    }

    public void clearTips(String type) {
        Tiper tiper = tipers.get(type);
        if(tiper == null) {
            return;
        }

        tiper.clearTips();
    }

    public interface OnTipsListener {
        public void onTipsResult(boolean show);
    }

    /*
     * order/notice
     */
    private void performUpdateTipsRefresh() {
        UpdateTipsRequest request = new UpdateTipsRequest(ContextUtils.getContext());

        request.execute(new AbsRequest.Callback<UpdateTipsRequest.UpdateTips>() {
            @Override
            public void onSuccess(int httpCode, UpdateTipsRequest.UpdateTips updateTips) {
                // This also updates the Notice tiper's latestRefreshTime, so its throttle follows
                // Order fetches. Example: orderCount 3 and noticeCount 0 switch Order on and leave
                // Notice as it was.
                Tiper tiper = tipers.get(Order);
                if(tiper != null) {
                    tiper.completeRefresh(updateTips.orderCount > 0);
                }

                tiper = tipers.get(Notice);
                if(tiper != null) {
                    tiper.completeRefresh(updateTips.noticeCount > 0);
                }
            }
        });
    }
}
