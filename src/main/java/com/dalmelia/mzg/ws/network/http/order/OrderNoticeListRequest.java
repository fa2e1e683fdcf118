/*
 * Lists orders with a GET to the V3.0.0 updateList path. It copies a DataCondition map in the same
 * way as OrderListRequest, and only the action differs between the two classes.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataCondition;

public class OrderNoticeListRequest extends BaseListRequest<Order> {


    public OrderNoticeListRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/updateList";
    }

    /**
     * Null conditions add nothing. Otherwise every key in getParams is appended with the value
     * mapped to it.
     */
    public void setParams(DataCondition conditions) {
        if (conditions == null) {
            return;
        }
        for (String key : conditions.getParams().keySet()) {
            appendParam(key, conditions.getParams().get(key));
        }
    }

}
