package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A batch of coupons issued from one template (券集): totalNum issued, remainNum not yet taken,
 * useNum used.
 */
@DatabaseTable(tableName = "tb_coupon_collection", daoClass = CouponCollectionDao.class)
public class CouponCollection implements Serializable {

    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField(columnName = "coupon_template_id")
    private String couponTemplateId;
    @DatabaseField
    private long createdTime;
    @DatabaseField
    private int totalNum;
    @DatabaseField
    private int remainNum;
    @DatabaseField
    private int useNum;
}
