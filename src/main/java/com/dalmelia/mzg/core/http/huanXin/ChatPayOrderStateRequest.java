/*
 * Polls the server for whether an order placed from the chat screen has been paid, sending the
 * order id as "_id" and parsing no reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 查询订单支付状态接口--聊天界面
 */
public class ChatPayOrderStateRequest extends BaseRequest<Void> {
    public ChatPayOrderStateRequest setOrderId(String id) {
        params.put("_id", id);
        return this;
    }
    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/order/pollOrderSuccess";
    }

    @Override
    public boolean autoToast() {
        // Turns off the base request's automatic toast for this poll.
        return false;
    }

    public ChatPayOrderStateRequest(Context context) {
        super(context);
    }
}
