package com.dalmelia.mzg.ws.alarm;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.ThreadService;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.manager.SystemSettingManager;
import com.dalmelia.mzg.ws.models.order.OrderNotice;
import com.dalmelia.mzg.ws.network.http.order.OrderNoticeListRequest;
import com.dalmelia.mzg.ws.service.DataService.OrderService;

import java.util.List;

/**
 * Polls for order changes every 60 s on the polling handler. Each run reschedules itself.
 */
public class OrderNoticeExecutor {
    private static OrderNoticeExecutor instance;
    private Runnable runnable;
    private long time;

    public static OrderNoticeExecutor getInstance() {
        if (instance == null) {
            instance = new OrderNoticeExecutor();
        }
        return instance;
    }

    public OrderNoticeExecutor() {
        time = 60 * 1000;
        runnable = new Runnable() {
            @Override
            public void run() {
                execute();
                // The next poll is queued right after the request is sent, whatever its outcome.
                start();

            }
        };
    }

    public void start() {
        // Calling start while already running posts a second chain. stop removes every pending
        // post of this runnable.
        ThreadService.getInstance().getSuimulationPollingHandler().postDelayed(runnable, time);
    }

    public void stop() {
        ThreadService.getInstance().getSuimulationPollingHandler().removeCallbacks(runnable);
    }

    /**
     * 更新订单数
     */
    private void execute() {

        final OrderNoticeListRequest orderNoticeListRequest = new OrderNoticeListRequest(ContextUtils.getContext());
        final OrderNotice orderNotice = OrderService.getInstance().getOrderNotice();
        // With no stored baseline, the first poll starts from the server login time.
        if (orderNotice.getUpdateTime() == 0) {
            orderNotice.setUpdateTime(SystemSettingManager.getInstance().getServiceLoginSystemTime());
        }
        orderNoticeListRequest.appendParam("updateTime", orderNotice.getUpdateTime());
        // At most 50 orders are fetched per poll.
        orderNoticeListRequest.appendParam("limit", 50);
        orderNoticeListRequest.execute(new AbsRequest.Callback<List<Order>>() {
            @Override
            public void onSuccess(int code, List<Order> result) {
                super.onSuccess(code, result);
                // An empty or null result leaves the notice unchanged and sends no event.
                if (result != null && result.size() > 0) {
                    orderNotice.setHaveRead(false);
                    if (AccountProvider.getInstance().getAccount().isFans()) {
                        orderNotice.setNewOrderCout(orderNotice.getNewOrderCout() + getChangeOrderCout(orderNotice.getUpdateTime(), result));
                    } else {
                        orderNotice.setNewOrderCout(orderNotice.getNewOrderCout() + getNewOrderCout(orderNotice.getUpdateTime(), result));
                    }
                    // If every order is null, this yields 0, and the next poll falls back to the
                    // login time.
                    long mUpdateTime = getMaxUpdateTime(result);
                    orderNotice.setUpdateTime(mUpdateTime);
                    OrderService.getInstance().setOrderNotice(orderNotice);
                    // 20010 is the event type that OrderAlarmManager and MineAlarmManager react
                    // to.
                    ObserverManager.getInstance().notify(ObserverType.ORDER_NOTICE, 0, 0, orderNotice);
                }
            }

            @Override
            public void onFailure(int code, JSONObject jsonObject, String message) {
                super.onFailure(code, jsonObject, message);

            }
        });
    }

    private long getMaxUpdateTime(List<Order> result) {
        long mUpdateTime = 0;
        for (Order order : result) {
            if (order != null) {
                if (order.getUpdateTime() > mUpdateTime) {
                    mUpdateTime = order.getUpdateTime();
                }
            }
        }
        return mUpdateTime;
    }

    /**
     * @param oldUpdateTime 旧的更新时间
     * @param result        更新时间后新数据
     * @return 新订单数
     */
    private int getNewOrderCout(long oldUpdateTime, List<Order> result) {
        int mNewOrderCout = 0;
        for (Order order : result) {
            if (order != null) {
                // With baseline 1000 and created times 900, 1000 and 1200, this returns 1 and
                // getChangeOrderCout returns 2.
                if (order.getCreatedTime() > oldUpdateTime) {
                    mNewOrderCout++;
                }
            }
        }
        return mNewOrderCout;
    }

    private int getChangeOrderCout(long oldUpdateTime, List<Order> result) {
        int mNewOrderCout = 0;
        for (Order order : result) {
            if (order != null) {
                if (order.getCreatedTime() <= oldUpdateTime) {
                    mNewOrderCout++;
                }
            }
        }
        return mNewOrderCout;
    }
}
