/*
 * Creates a bill by sending a PUT to the bill info endpoint with the amount given to setAmount. It
 * returns the billId string found under data in the reply.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class OrderBillRequest extends BaseRequest<String> {

    public OrderBillRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Bill/info";
    }

    public OrderBillRequest setAmount(int amount) {
        appendParam("amount", amount);
        return this;
    }

    @Override protected String parse(String json) {
        // A reply without a data object makes this line throw, because getJSONObject then returns
        // null.
        return JSON.parseObject(json).getJSONObject("data").getString("billId");
    }

    @Override public String getToastAction() {
        return "收款单创建";
    }

}
