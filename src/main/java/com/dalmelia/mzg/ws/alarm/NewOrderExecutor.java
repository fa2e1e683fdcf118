package com.dalmelia.mzg.ws.alarm;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.TaskTimeController;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.http.order.ListOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Order;

import java.util.List;

public class NewOrderExecutor extends TaskTimeController {
    private static NewOrderExecutor instance;

    public static NewOrderExecutor getInstance() {
        if (instance == null) {
            instance = new NewOrderExecutor();
        }
        return instance;
    }

    private NewOrderExecutor() {
        // Polls the order list every 10 s.
        super(10 * 1000L);
        setRunnable(new Runnable() {
            @Override
            public void run() {
                new ListOrderRequest(ContextUtils.getContext()).execute(new AbsRequest.Callback<List<Order>>() {
                    @Override
                    public void onSuccess(int code, List<Order> orders) {
                        if (orders != null){
                            int newOrderCount = 0;
                            for (Order order:orders){
                                // Only orders that still need confirmation are counted.
                                if (order.needConfirmed()){
                                    newOrderCount++;
                                }
                            }
                            // A null list or a zero count sends nothing, so an earlier alarm is
                            // not cleared here. Request failures have no handler.
                            if (newOrderCount>0){
                                NewOrderAlarmManager.getInstance().send(Alarm.create(newOrderCount,true));
                            }
                        }
                    }
                });
            }
        });
    }


}
