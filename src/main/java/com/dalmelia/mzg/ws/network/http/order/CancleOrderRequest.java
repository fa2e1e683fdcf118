/*
 * Cancels an order by POSTing its id and a reason to the main API's cancel path. The parameters
 * have the same shape as ApplicateRefundRequest; only the action differs.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class CancleOrderRequest extends BaseRequest<Order> {



    public CancleOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/cancel";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * A null order leaves the body empty. Otherwise orderId and reason are appended, in that
     * order.
     */
    public void setParams(Order orders) {
        if (orders != null){
            appendParam("orderId",orders.getId());
            appendParam("reason",orders.getReason());
        }
    }


}
