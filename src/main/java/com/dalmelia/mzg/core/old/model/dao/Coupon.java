package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A coupon (优惠券) issued from a coupon template, stored per account.
 */
@DatabaseTable(tableName = "tb_coupon", daoClass = CouponDao.class)
public class Coupon implements Serializable {

    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField(columnName = "coupon_template_id")
    private String couponTemplateId;
    @DatabaseField
    private long createdTime;
}
