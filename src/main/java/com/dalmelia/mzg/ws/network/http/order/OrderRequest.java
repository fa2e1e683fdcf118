/*
 * Loads one order's details with a GET to the newer order info path. setParams forwards a
 * DataCondition's map as parameters, and parse pulls the order out of data.orderInfo, the same
 * envelope CreateOrderRequest reads.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataCondition;

/**
 * 订单详情的请求
 */
public class OrderRequest extends BaseRequest<Order> {
    private static final String TAG = "OrderRequest";




    public OrderRequest(Context c) {

        super(c);
    }


    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/order/info";
    }

    /**
     * Null conditions send no parameters. Otherwise each map entry becomes one parameter, so the
     * condition has to carry whatever key identifies the order.
     */
    public void setParams(DataCondition conditions) {
        if (conditions == null) {
            return;
        }
        for (String key : conditions.getParams().keySet()) {
            appendParam(key, conditions.getParams().get(key));
        }
    }

    /**
     * Maps orderInfo onto Order with fastjson. A missing data object throws a
     * NullPointerException, while a missing orderInfo yields null.
     */
    @Override
    protected Order parse(String response) {
        Order orderInfo = JSON.parseObject(response).getJSONObject("data").getObject("orderInfo",Order.class);
        return orderInfo;

    }
}
