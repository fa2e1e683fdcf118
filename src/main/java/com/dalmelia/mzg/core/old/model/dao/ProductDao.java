/*
 * Serves as the ORMLite data access object for Product rows keyed by a String id. Beyond the
 * inherited BaseDaoImpl operations, it offers one list query sorted by creation time that reports
 * a database failure as an empty list.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ProductDao extends BaseDaoImpl<Product, String> {

    public ProductDao(Class<Product> dataClass) throws SQLException {
        super(dataClass);
    }

    public ProductDao(ConnectionSource connectionSource, Class<Product> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public ProductDao(ConnectionSource connectionSource, DatabaseTableConfig<Product> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Sorts descending on the column named "created", newest first. On SQLException it prints the
     * trace and returns the immutable shared empty list, so callers cannot tell a failure from an
     * empty table.
     */
    public List<Product> queryProductsByCreatedTime() {
        try {
            return queryBuilder().orderBy("created", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

}
