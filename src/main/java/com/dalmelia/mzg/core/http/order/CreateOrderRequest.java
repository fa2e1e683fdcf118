/*
 * Sends a whole local Order to the order info endpoint with PUT and, after a successful reply,
 * saves that same Order to the local database. setOrder copies the order's fields into the request
 * parameters. The reply body is never read: the object that is stored and returned is the one
 * passed to setOrder.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.old.model.dao.OrderDao;

import java.sql.SQLException;

public class CreateOrderRequest extends BaseRequest<Order> {

    private Order order;
    private OrderDao orderDao;

    public CreateOrderRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        orderDao = AppRuntime.getDao(Order.class);

        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/info";
    }

    public CreateOrderRequest setOrder(Order order) {
        this.order = order;
        getSubmitRecordParams();
        return this;
    }

    /**
     * Does nothing when no order is set. Otherwise it copies the fields, leaving out orderAddress
     * when it is empty and commodityInfo when it is null, so those keys are not sent.
     */
    private void getSubmitRecordParams() {
        if(order == null){
            return;
        }
        params.put("_id", order.getId());
        params.put("remark", order.getRemark());
        params.put("orderTime", order.getOrderTime());
        params.put("serviceType", order.getServiceType());
        params.put("servicePlace", order.getServicePlace());
        if (!TextUtils.isEmpty(order.getOrderAddress())) {
            params.put("orderAddress", order.getOrderAddress());
        }
        params.put("customerInfo", order.getCustomerInfo());
        if (order.getCommodityInfo() != null) {
            params.put("commodityInfo", order.getCommodityInfo());
        }
        params.put("orderStatus", order.getOrderStatus());
        params.put("orderFrom", order.getOrderFrom());
        params.put("recycle", order.getRecycle());
        params.put("refunded", order.getRefunded());
    }

    @Override protected Order parse(String json) {
        return null;
    }

    /**
     * The parsed value is ignored, because parse always returns null here, and the order given to
     * setOrder is upserted instead. A database error is only printed, and the order is still
     * returned.
     */
    @Override protected Order onParsedSuccess(Order order) {
        try {
            orderDao.createOrUpdate(this.order);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this.order;
    }
}
