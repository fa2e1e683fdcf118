/*
 * Asks for a refund by POSTing an order's id and reason to the main API's applicateRefund path,
 * with an Order as the typed result.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class ApplicateRefundRequest extends BaseRequest<Order> {



    public ApplicateRefundRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/applicateRefund";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * Returns void, so it can't be chained. A null order sends nothing, while a non-null one
     * always sends both fields, with reason taken as getReason returns it.
     */
    public void setParams(Order rOrder) {
        if (rOrder != null){
            appendParam("orderId",rOrder.getId());
            appendParam("reason",rOrder.getReason());
        }
    }


}
