/*
 * Builds a PUT request to the order info endpoint from parameters added by chained setters, and
 * parses the reply's data.orderInfo object into the result.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class AddOrderRequest extends BaseRequest<Order> {

    public AddOrderRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/info";
    }

    public AddOrderRequest setDeposit(int deposit) {
        appendParam("deposit", deposit);
        return this;
    }

    /**
     * Adds fixed orderFrom and servicePlace codes to the parameters, and returns this request so
     * it can be chained with the other setters.
     */
    public AddOrderRequest invite() {
        appendParam("orderFrom", 11);
        appendParam("servicePlace", 10);
        return this;
    }

    public AddOrderRequest setDesc(String r) {
        appendParam("remark", r);
        return this;
    }

    @Override protected Order parse(String json) {
        // The target class is this request's first generic type argument, read by reflection, and
        // the parsed object is cast to Order.
        final Class cls = ReflectUtils.getGenericType(this, 0);
        return (Order) JSON.parseObject(json).getJSONObject("data").getObject("orderInfo", cls);
    }

    @Override public String getToastAction() {
        return "订单创建成功，请分享";
    }

}
