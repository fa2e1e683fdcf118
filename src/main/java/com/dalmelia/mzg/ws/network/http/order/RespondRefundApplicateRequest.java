/*
 * Answers a refund application by POSTing the order id to the V3.0.0 respondRefundApplication
 * path, with an Order as the typed result. Unlike ApplicateRefundRequest, it sends no reason.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class RespondRefundApplicateRequest extends BaseRequest<Order> {


    public RespondRefundApplicateRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/respondRefundApplication";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * A null order adds nothing, and the method returns void.
     */
    public void setParams(Order orders) {
        if (orders != null){
            appendParam("orderId",orders.getId());

        }
    }


}
