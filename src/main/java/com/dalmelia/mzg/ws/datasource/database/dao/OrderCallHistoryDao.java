/*
 * Records and checks, per order id, whether a call notification has been made, using the
 * order_call_history table from DBHelper. Both methods are synchronized on the shared instance,
 * and each opens the database, runs one statement and closes it. DBManager.init must have run
 * first, since getDBHelper otherwise returns null.
 */
package com.dalmelia.mzg.ws.datasource.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmelia.mzg.core.old.model.dao.Order;

/**
 * 订单通话记录表的操作类
 */
public class OrderCallHistoryDao {
    private static OrderCallHistoryDao instance = new OrderCallHistoryDao();

    public static OrderCallHistoryDao getInstance() {
        return instance;
    }


    //往数据库里插入是否已经通知的标示
    public synchronized void setOrderHaveCall(Order order) {
        // Each call inserts a fresh row with haveCall set to 1, so repeated calls for one order
        // leave several rows.
        SQLiteDatabase db = DBManager.getDBHelper().getReadableDatabase();
        try {
            String sql = "insert into order_call_history (" +
                    "'orderId'," +
                    "'haveCall'" +
                    ")" + "values" + "(" +
                    "?," +
                    "?" +
                    ")";

            db.execSQL( sql, new String[]{
                    String.valueOf(order.getId()),
                    String.valueOf(1),
            });


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Column 2 is haveCall (0 is id, 1 is orderId). With several matching rows the last one read
     * decides, and no matching row gives false.
     */
    public synchronized boolean haveCall(Order order) {
        //判断是否已经弹出通知了
        SQLiteDatabase dbHaveCall = DBManager.getDBHelper().getReadableDatabase();

        String sql = "select * from order_call_history where orderId=?";
        Cursor cursorHaveCall = dbHaveCall.rawQuery(sql, new String[]{String.valueOf(order.getId())});
        int boolHaveCall = 0;
        while (cursorHaveCall.moveToNext()) {
            //order_call_history的haveCall列标示是否已经通知了
            cursorHaveCall.getString(1);
            boolHaveCall = cursorHaveCall.getInt(2);
        }
        cursorHaveCall.close();
        dbHaveCall.close();
        boolean isHaveCall = boolHaveCall == 1;

        return isHaveCall;
    }

}
