/*
 * Sends a customer's review of an order with PUT to the main API's comment path, with an
 * OrderComment as the typed result. setParams copies the order id, text, score and images from an
 * OrderComment.
 */
package com.dalmelia.mzg.ws.network.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.models.order.OrderComment;

/**
 * 订单评论的请求
 */
public class OrderCommentRequest extends BaseRequest<OrderComment> {
    private static final String TAG = "OrderCommentRequest";




    public OrderCommentRequest(Context c) {

        super(c);
    }

    /**
     * A null comment adds nothing. Otherwise all four fields are sent as the getters return them,
     * images included with no empty check, unlike CreateOrderRequest, which drops an empty image
     * list.
     */
    public void setParams(OrderComment rOrderComment) {
        if (rOrderComment != null){
            appendParam("orderId",rOrderComment.getOrderId());
            appendParam("content",rOrderComment.getContent());
            appendParam("score",rOrderComment.getScore());
            appendParam("images",rOrderComment.getImages());
        }

    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Comment/order";

    }
}
