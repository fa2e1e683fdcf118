/*
 * Sums the deposit of the orders that ListToConfirmOrderRequest lists (status 7, not recycled,
 * orderTime in the future) with a raw SQL query on the local table, and returns the total as text.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.dalmelia.core.http.AbsSQLRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.old.model.dao.Order;

import java.sql.SQLException;

public class OrderDeposit extends AbsSQLRequest<String> {

    public OrderDeposit(Context ctx) {
        super(ctx);
    }

    private Dao<Order, String> orderDao;

    @Override protected void onCreate() {
        orderDao = AppRuntime.getDao(Order.class);
    }

    @Override protected void performExecute() {
        try {
            final GenericRawResults<String[]> r = orderDao.queryRaw("select sum(deposit) from tb_order where orderStatus=7"
                    + " and recycle=0 and orderTime>" + System.currentTimeMillis());

            // The total is the first column of the single result row. With no matching orders SQL
            // sum yields NULL, so the result can be null.
            responseSuccess(r.getResults().get(0)[0]);
        } catch (SQLException e) {
            e.printStackTrace();
            responseFailure(null);
        }
    }
}
