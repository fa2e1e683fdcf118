/*
 * ORMLite data access object for coupon collections. It adds list queries ordered newest first,
 * plus three raw SQL sums over tb_coupon_collection filtered by coupon template id: issued
 * (totalNum), taken (totalNum minus remainNum) and used (useNum). Every query reports failure by
 * printing the stack trace and returning an empty list or 0, which looks the same as having no
 * matching rows.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * CouponCollection 数据访问对象
 */
public class CouponCollectionDao extends BaseDaoImpl<CouponCollection, String> {

    public CouponCollectionDao(Class<CouponCollection> dataClass) throws SQLException {
        super(dataClass);
    }

    public CouponCollectionDao(ConnectionSource connectionSource, Class<CouponCollection> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public CouponCollectionDao(ConnectionSource connectionSource, DatabaseTableConfig<CouponCollection> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    public List<CouponCollection> queryAllCollectionOrderByCreatedTime() {
        // Passing null skips the filter, so this returns every collection.
        return queryWithCouponTemplateId(null);
    }

    /**
     * 根据券模板id 查询券集
     */
    public List<CouponCollection> queryWithCouponTemplateId(String couponTemplate) {
        try {
            QueryBuilder<CouponCollection, String> queryBuilder = queryBuilder().orderBy("createdTime", false);
            // Only null skips the filter; an empty string still filters on an empty id.
            if(couponTemplate != null) {
                queryBuilder.where().eq("coupon_template_id", couponTemplate);
            }
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }


    public int querySendCountWithCouponTemplateId(String id) {
        try {
            // The id is bound to the placeholder rather than concatenated into the SQL. A sum over
            // no rows still returns one row holding SQL NULL, which arrives here as a null string.
            GenericRawResults<String[]> stringGenericRawResults = queryRaw("select sum(totalNum) from tb_coupon_collection where " +
                    "coupon_template_id = ?", id);
            List<String[]> result = stringGenericRawResults.getResults();
            // Example: no collections for the template gives [[null]] and returns 0; two
            // collections with totalNum 10 and 5 give "15" and return 15.
            if(result.size() == 0 || result.get(0).length == 0 || result.get(0)[0] == null)
                return 0;
            else
                return Integer.parseInt(result.get(0)[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int queryTookCountWithCouponTemplateId(String id) {
        try {
            // Example: rows with totalNum 10/remainNum 4 and totalNum 5/remainNum 5 sum to 6
            // taken.
            GenericRawResults<String[]> stringGenericRawResults = queryRaw("select sum(totalNum - remainNum) from tb_coupon_collection where " +
                    "coupon_template_id = ?", id);
            List<String[]> result = stringGenericRawResults.getResults();
            if(result.size() == 0 || result.get(0).length == 0 || result.get(0)[0] == null)
                return 0;
            else
                return Integer.parseInt(result.get(0)[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int queryUsedCountWithCouponTemplateId(String id) {
        try {
            // Results are checked the same way as in the other two sums, so no rows still give 0.
            GenericRawResults<String[]> stringGenericRawResults = queryRaw("select sum(useNum) from tb_coupon_collection where " +
                    "coupon_template_id = ?", id);
            List<String[]> result = stringGenericRawResults.getResults();
            if(result.size() == 0 || result.get(0).length == 0 || result.get(0)[0] == null)
                return 0;
            else
                return Integer.parseInt(result.get(0)[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
