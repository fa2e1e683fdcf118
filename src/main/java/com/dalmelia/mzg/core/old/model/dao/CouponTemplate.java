/*
 * Holds only an id, the _id primary key of tb_coupon_template, and a created time for one coupon
 * template. The class has no accessors, so ORMLite reaches these fields directly.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A coupon template (券模板), stored per account.
 */
@DatabaseTable(tableName = "tb_coupon_template", daoClass = CouponTemplateDao.class)
public class CouponTemplate implements Serializable {

    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private long createdTime;
}
