/*
 * ORMLite data access object for Commodity rows with String keys, adding one query that lists
 * every commodity newest first. On SQLException it prints the stack trace and returns an immutable
 * empty list. Callers therefore cannot tell a failure from an empty table, and must not add to the
 * result.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Commodity 数据访问对象
 */
public class CommodityDao extends BaseDaoImpl<Commodity, String> {

    public CommodityDao(Class<Commodity> dataClass) throws SQLException {
        super(dataClass);
    }

    public CommodityDao(ConnectionSource connectionSource, Class<Commodity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public CommodityDao(ConnectionSource connectionSource, DatabaseTableConfig<Commodity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    /**
     * 查询所有商品，按创建时间倒序排列
     */
    public List<Commodity> queryCommodityByCreatedTime() {
        try {
            // Passing false to orderBy sorts descending on the createdTime column.
            QueryBuilder<Commodity, String> commodityStringQueryBuilder = queryBuilder().orderBy("createdTime", false);
            return commodityStringQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

}
