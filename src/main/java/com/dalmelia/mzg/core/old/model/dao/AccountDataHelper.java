package com.dalmelia.mzg.core.old.model.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The per-account ORMLite database ("account_&lt;id&gt;.db"): the account's orders, records,
 * customers, products, commodities, coupons, notices, alarms and sync marks. AppRuntime makes
 * one for the logged-in account and creates the DAOs on its connection source.
 */
public class AccountDataHelper extends OrmLiteSqliteOpenHelper {

    private static final int DB_VERSION = 1;

    private static final Class<?>[] TABLES = {
            Order.class, Record.class, Customer.class, Product.class, Commodity.class,
            Coupon.class, CouponCollection.class, CouponTemplate.class, Price.class,
            Notice.class, Message.class, InterFaceInvited.class, NotifyViewedRecord.class,
            Alarm.class
    };

    public AccountDataHelper(String accountId) {
        super(ContextUtils.getContext(), "account_" + accountId + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The tables only cache server data, so a new version drops and rebuilds them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
