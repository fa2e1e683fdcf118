/*
 * Serves as the ORMLite data access object for Order rows keyed by the String _id. It is named as
 * daoClass on Order's table annotation and adds two sorted list queries, which turn a database
 * failure into an empty result.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class OrderDao extends BaseDaoImpl<Order, String> {

    /**
     * With this constructor a connection source must be set and the DAO initialised before any
     * query.
     */
    public OrderDao(Class<Order> dataClass) throws SQLException {
        super(dataClass);
    }

    public OrderDao(ConnectionSource connectionSource, Class<Order> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public OrderDao(ConnectionSource connectionSource, DatabaseTableConfig<Order> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Sorts newest first by the createdTime column. On SQLException it returns the immutable
     * shared empty list, so callers must copy it before adding to it.
     */
    public List<Order> queryOrdersByCreatedTime() {
        try {
            return queryBuilder().orderBy("createdTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Sorts ascending by orderTime, so the earliest scheduled order comes first; failures also
     * give the immutable empty list.
     */
    public List<Order> queryOrdersByOrderTime() {
        try {
            return queryBuilder().orderBy("orderTime", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

}
