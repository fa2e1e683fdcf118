/*
 * Fetches the orders changed since the last sync and mirrors them into the local database.
 * onCreate reads the sync mark from the InterFaceInvited table and sends it as updateTime. parse
 * then applies each returned order locally and writes a new mark holding the largest updateTime
 * seen. The mark only advances when every order was stored, so a failed batch is fetched again
 * next time.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.old.model.dao.OrderDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListOrderRequest extends BaseListRequest<Order> {

    private OrderDao orderDao;
    private long updateTime;
    private Dao<InterFaceInvited, ?> interFaceInvitedDao;

    public ListOrderRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        interFaceInvitedDao = AppRuntime.getDao(InterFaceInvited.class);
        orderDao = AppRuntime.getDao(Order.class);

        updateTime = 0;

        try {
            // Only marks written in the last 15 days count: 3600_000 * 24 * 15 = 1,296,000,000 ms,
            // which still fits in an int. An older or missing mark, or a query error, leaves
            // updateTime at 0.
            List<InterFaceInvited> list = interFaceInvitedDao.queryBuilder().where()
                    .gt("invitedTime", System.currentTimeMillis() - 3600_000 * 24 * 15).and()
                    .eq("path", "Order")
                    .query();

            if (list != null && list.size() > 0) {
                // Takes the first row returned, because the query sets no ordering.
                updateTime = list.get(0).getUpdateTime();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Order/list";

        params.put("storeId", AccountProvider.getInstance().getStore().getId());
        // These puts read the updateTime found by the lookup above, so they must stay after it.
        params.put("new", true);
        params.put("updateTime", updateTime);
    }

    @Override protected List<Order> parse(String json) {
        return saveOrders(JSON.parseObject(json).getJSONArray("data"));
    }

    private ArrayList<Order> saveOrders(final JSONArray orders) {
        long updateTime = this.updateTime;
        InterFaceInvited list = null;
        boolean failed = false;
        final ArrayList<Order> os = new ArrayList<>();
        // A reply without a data array gives an empty list and leaves the stored mark unchanged.
        if (orders == null) {
            return os;
        }
        try {
            for (int i = 0; i < orders.size(); i++) {
                final Order order = Order.createWithParseJSON(orders.getJSONObject(i));

                if (order != null) {
                    // Example: with a starting mark of 100 and returned orders with updateTime 150
                    // and 120, the new mark is 150.
                    if (order.getUpdateTime() > updateTime) {
                        updateTime = order.getUpdateTime();
                    }
                    try {
                        if (order.isDeleted()) {
                            orderDao.delete(order);
                        } else {
                            orderDao.createOrUpdate(order);
                        }
                        // Deleted orders are also added to the returned list once they are removed
                        // from the database.
                        os.add(order);
                    } catch (SQLException e) {
                        failed = true;
                        e.printStackTrace();
                    }
                }
            }

            list = InterFaceInvited.createWithAll("Order", updateTime, System.currentTimeMillis());

            if (!failed) {
                interFaceInvitedDao.createOrUpdate(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return os;
    }

}
