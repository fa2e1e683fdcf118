/*
 * ORMLite data access object for coupon templates, with one query returning all templates sorted
 * descending by createdTime. A SQLException is printed and replaced by an immutable empty list,
 * which cannot be told apart from having no templates.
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
 * CouponTemplate 数据访问对象
 */
public class CouponTemplateDao extends BaseDaoImpl<CouponTemplate, String> {

    public CouponTemplateDao(Class<CouponTemplate> dataClass) throws SQLException {
        super(dataClass);
    }

    public CouponTemplateDao(ConnectionSource connectionSource, Class<CouponTemplate> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public CouponTemplateDao(ConnectionSource connectionSource, DatabaseTableConfig<CouponTemplate> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    /**
     * 查询所有券模板，按创建时间倒序排列
     */
    public List<CouponTemplate> queryCouponTomelatesOrderByCreatedTime() {
        try {
            // The column is named by a string, which must match the persisted column name.
            QueryBuilder<CouponTemplate, String> couponTemplateStringQueryBuilder = queryBuilder().orderBy("createdTime", false);
            return couponTemplateStringQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

}
