/*
 * Lists orders with a GET to the newer order list path. setParams copies every key and value of a
 * DataCondition into the request, so filtering and paging come from whoever builds the condition.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataCondition;

public class OrderListRequest extends BaseListRequest<Order> {


    public OrderListRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/order/list";
    }

    /**
     * Null conditions leave the request without parameters. Each value is looked up by its key
     * inside the loop, and keys are sent in the map's iteration order.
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
