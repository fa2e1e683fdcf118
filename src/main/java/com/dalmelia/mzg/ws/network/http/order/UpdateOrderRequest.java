/*
 * Updates an existing order by POSTing its booking, customer, product and payment-channel fields
 * to the main API, with an Order as the typed result. No parse override is defined here, so
 * reading the response is left to BaseRequest.
 */
package com.dalmelia.mzg.ws.network.http.order;

import com.dalmelia.mzg.core.UrlConfig;
import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.old.model.dao.Order;

/**
 * 更新订单
 */
public class UpdateOrderRequest extends BaseRequest<Order> {



    public UpdateOrderRequest(Context c) {

        super(c);
    }


    @Override
    protected void onCreate() {
        // The action reuses CreateOrderRequest's path, with POST instead of PUT.
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/info";
        method = AsyncHttpHelper.Method.post;

    }

    /**
     * Requires a non-null order, since every getter is called directly. It sends only these nine
     * fields, so the nickname, phone number, commodity, remark, images and the deposit and
     * final-payment flags that CreateOrderRequest adds are not part of an update.
     */
    public void setParams(Order rOrder) {
        appendParam("orderTime",rOrder.getOrderTime());
        appendParam("captcha",rOrder.getCaptcha());
        appendParam("orderFrom",rOrder.getOrderFrom());
        appendParam("storeId",rOrder.getStoreId());
        appendParam("servicePlace",rOrder.getServicePlace());
        appendParam("customerId",rOrder.getCustomerId());
        appendParam("productId",rOrder.getProductId());
        appendParam("pingChannel",rOrder.getPingChannel());
        appendParam("pingExtra",rOrder.getPingExtra());
    }
}
