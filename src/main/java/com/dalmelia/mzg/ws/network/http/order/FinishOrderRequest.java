/*
 * Marks an order as completed by the store with a PUT to the completeByStore path. Unlike most of
 * the order setters, setParams returns this, so it can be chained straight after the constructor.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class FinishOrderRequest extends BaseRequest<Order> {



    public FinishOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/order/completeByStore";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * A null order leaves orderId out, but the request is still returned.
     */
    public FinishOrderRequest setParams(Order rOrder) {
        if (rOrder != null){
            appendParam("orderId",rOrder.getId());
        }
        return this;
    }


}
