/*
 * Creates an order by sending PUT to the main API's order info path. The request carries the
 * booking, customer, product, contact and payment-channel fields of an Order, and the created
 * order is then parsed out of the response's data.orderInfo. UpdateOrderRequest POSTs a subset of
 * the same fields to the same path.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class CreateOrderRequest extends BaseRequest<Order> {



    public CreateOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/info";
        method = AsyncHttpHelper.Method.put;

    }

    /**
     * The order must be non-null, since every getter is called with no check. The core fields are
     * always appended. commodityId, remark and images are added only when present, so a blank
     * remark or an empty image list is left out of the body.
     */
    public void setParams(Order rOrder) {
        appendParam("orderTime",rOrder.getOrderTime());
        appendParam("captcha",rOrder.getCaptcha());
        appendParam("orderFrom",rOrder.getOrderFrom());
        appendParam("storeId",rOrder.getStoreId());
        appendParam("servicePlace",rOrder.getServicePlace());
        appendParam("customerId",rOrder.getCustomerId());
        appendParam("productId",rOrder.getProductId());
        appendParam("pingChannel",rOrder.getPingChannel());
        appendParam("pingExtra",rOrder.getPingExtra());
        appendParam("nickname", rOrder.getNickname());
        appendParam("phonenum", rOrder.getPhonenum());
        if (null != rOrder.getCommodityInfo()) {
            appendParam("commodityId", rOrder.getCommodityInfo().getId());
        }
        if (!TextUtils.isEmpty(rOrder.getRemark())) {
            appendParam("remark", rOrder.getRemark());
        }

        // 设置图片
        if (null != rOrder.getImages() && rOrder.getImages().size() > 0) {
            appendParam("images", rOrder.getImages());
        }

        // Both payment flags are fixed at 1 on every call, whatever the Order holds.
        appendParam("deposit",1);//支付定金默认为1
        appendParam("finalPayment",1);//支付尾款默认为1

    }

    /**
     * Reads data.orderInfo into an Order. A missing data object makes the chained getObject throw
     * a NullPointerException, while a missing orderInfo yields null.
     */
    @Override
    protected Order parse(String response) {
        Order orderInfo = JSON.parseObject(response).getJSONObject("data").getObject("orderInfo",Order.class);
        return orderInfo;
    }
}
