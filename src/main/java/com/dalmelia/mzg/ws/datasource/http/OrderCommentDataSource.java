/*
 * Submits an order comment over HTTP through one shared instance. addAsyncData fills an
 * OrderCommentRequest from the comment, stores it with resetRequest and lets the base class send
 * it and report to the callback. Other operations are inherited unchanged.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.models.order.OrderComment;
import com.dalmelia.mzg.ws.network.http.order.OrderCommentRequest;

public class OrderCommentDataSource extends HttpDataSource<OrderComment> {
    private static OrderCommentDataSource instance = new OrderCommentDataSource();

    public static OrderCommentDataSource getInstance() {
        return instance;
    }


    @Override
    public void addAsyncData(OrderComment entity, DataSourceCallback<OrderComment> callback) {
        OrderCommentRequest request = new OrderCommentRequest(ContextUtils.getContext());
        request.setParams(entity);
        resetRequest(request);
        super.addAsyncData(entity, callback);
    }
}
