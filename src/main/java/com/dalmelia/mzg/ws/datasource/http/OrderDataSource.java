/*
 * Maps order create, update, cancel, single fetch and list fetch onto their HTTP requests through
 * one shared instance. Each override builds the matching request, fills it from the Order or
 * DataCondition, and stores it with resetRequest. It then delegates to the base class, which sends
 * the stored request and reports to the callback.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.network.http.order.CancleOrderRequest;
import com.dalmelia.mzg.ws.network.http.order.CreateOrderRequest;
import com.dalmelia.mzg.ws.network.http.order.OrderListRequest;
import com.dalmelia.mzg.ws.network.http.order.OrderRequest;
import com.dalmelia.mzg.ws.network.http.order.UpdateOrderRequest;

import java.util.List;

public class OrderDataSource extends HttpDataSource<Order> {

    private static OrderDataSource instance = new OrderDataSource();

    public static OrderDataSource getInstance() {
        return instance;
    }

    @Override
    public void addAsyncData(Order entity, DataSourceCallback<Order> callback) {
        CreateOrderRequest request = new CreateOrderRequest(ContextUtils.getContext());
        request.setParams(entity);
        resetRequest(request);
        super.addAsyncData(entity, callback);
    }

    @Override
    public void updateAsyncData(Order entity, DataSourceCallback<Order> callback) {
        UpdateOrderRequest request = new UpdateOrderRequest(ContextUtils.getContext());
        request.setParams(entity);
        resetRequest(request);
        // Delegating to addAsyncData rather than updateAsyncData gives the same result here, since
        // both base methods just send the stored UpdateOrderRequest through doRequst.
        super.addAsyncData(entity, callback);
    }

    @Override
    public void deleteAsyncData(Order entity, DataSourceCallback<Order> callback) {
        CancleOrderRequest request = new CancleOrderRequest(ContextUtils.getContext());
        request.setParams(entity);
        resetRequest(request);
        super.deleteAsyncData(entity, callback);
    }

    @Override
    public void getAsyncData(DataCondition condition, DataSourceCallback<Order> callback, Class<Order> returnClass) {
        OrderRequest request = new OrderRequest(ContextUtils.getContext());
        // The condition fills the request here, and the base getAsyncData does not read it again.
        request.setParams(condition);
        resetRequest(request);
        super.getAsyncData(condition, callback, Order.class);
    }

    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<Order>> callback, Class<Order> returnClass) {
        OrderListRequest request = new OrderListRequest(ContextUtils.getContext());
        // The condition reaches the request twice: setParams fills it, then the base getAsyncDatas
        // copies every condition param into the request's params again.
        request.setParams(condition);
        resetRequest(request);
        super.getAsyncDatas(condition, callback, Order.class);
    }
}
