/*
 * Files a complaint about an order by sending its id with PUT to the main API's complaint path.
 * parse hands back the raw response body unchanged.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class ComplaintOrderRequest extends BaseRequest<String> {


    public ComplaintOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;

        action = "/V3.0.0/Complaint/order";
        method = AsyncHttpHelper.Method.put;


    }
    public void setParams(Order order) {
        if (order != null){
            appendParam("orderId",order.getId());
        }

    }

    /**
     * The whole response text becomes the result; no data field is pulled out, unlike
     * ChargeRequest.
     */
    @Override
    protected String parse(String response) {
        return response;
    }
}
