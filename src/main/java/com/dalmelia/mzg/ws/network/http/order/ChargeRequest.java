/*
 * Gets the payment charge for an order. setParams sends the order id and its payment channel, and
 * parse returns the data.charge object of the response, serialized back into a JSON string.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class ChargeRequest extends BaseRequest<String> {


    public ChargeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/getChargeForOrder";
        method = AsyncHttpHelper.Method.post;
    }

    public void setParams(Order rOrder) {
        if (rOrder != null){
            appendParam("orderId",rOrder.getId());
            appendParam("pingChannel",rOrder.getPingChannel());
        }
    }


    /**
     * Walks data, then charge, with fastjson. If the body lacks data, the chained getJSONObject
     * throws a NullPointerException instead of returning null, and the same happens when charge is
     * missing.
     */
    @Override
    protected String parse(String response) {
        return JSON.parseObject(response).getJSONObject("data").getJSONObject("charge").toJSONString();

    }
}
