/*
 * Lets a store confirm an order: setParams adds only the order id, and onCreate sends it as a PUT
 * to the newer confirmByStore path rather than a V3.0.0 one.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class ConfirmOrderRequest extends BaseRequest<Order> {



    public ConfirmOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/order/confirmByStore";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * A null order adds nothing; the method returns void, so it can't be chained.
     */
    public void setParams(Order orders) {
        if (orders != null){
            appendParam("orderId",orders.getId());
        }
    }


}
