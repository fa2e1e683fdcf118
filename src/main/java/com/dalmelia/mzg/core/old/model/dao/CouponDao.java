/*
 * ORMLite data access object for coupons, listing them newest first, optionally only those of one
 * coupon template. Unlike CouponCollectionDao, the filter is skipped for an empty id as well as
 * for null. A SQLException is printed and replaced by an immutable empty list.
 */
package com.dalmelia.mzg.core.old.model.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Coupon 数据访问对象
 */
public class CouponDao extends BaseDaoImpl<Coupon, String> {

    public CouponDao(Class<Coupon> dataClass) throws SQLException {
        super(dataClass);
    }

    public CouponDao(ConnectionSource connectionSource, Class<Coupon> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public CouponDao(ConnectionSource connectionSource, DatabaseTableConfig<Coupon> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * 根据券模板，查询优惠券
     */
    public List<Coupon> queryWithCouponTemplateId(String couponTemplateId) {
        try {
            QueryBuilder<Coupon, String> couponStringQueryBuilder = queryBuilder().orderBy("createdTime", false);
            if(!TextUtils.isEmpty(couponTemplateId))
                couponStringQueryBuilder.where().eq("coupon_template_id", couponTemplateId);
            return couponStringQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 查询所有优惠券
     */
    public List<Coupon> queryAllCouponOrderByCreatedTime() {
        // Null turns the filter off, giving every coupon.
        return queryWithCouponTemplateId(null);
    }
}
