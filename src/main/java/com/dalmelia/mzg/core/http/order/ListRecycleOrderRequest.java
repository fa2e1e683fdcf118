/*
 * Lists the orders in the local recycle bin, those with recycle equal to 1, newest createdTime
 * first. It reads the database through an SQL request instead of the network.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalmelia.core.http.AbsSQLRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.old.model.dao.Order;

import java.sql.SQLException;
import java.util.List;

public class ListRecycleOrderRequest extends AbsSQLRequest<List<Order>> {

    private Dao<Order, String> orderDao;

    public ListRecycleOrderRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        orderDao = AppRuntime.getDao(Order.class);
    }

    @Override protected void performExecute() {
        try {
            QueryBuilder<Order, String> builder = orderDao.queryBuilder();
            builder.orderBy("createdTime", false);
            Where<Order, String> eq = builder.where();
            eq.eq("recycle", 1);

            responseSuccess(eq.query());
        } catch (SQLException e) {
            e.printStackTrace();
            // Any SQL error is printed and reported as a failure carrying null, so callers get no
            // partial list.
            responseFailure(null);
        }
    }
}
