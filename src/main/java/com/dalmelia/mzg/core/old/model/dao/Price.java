/*
 * ORMLite maps this class to table tb_price, whose only column is the string primary key _id.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A price entry, stored per account.
 */
@DatabaseTable(tableName = "tb_price", daoClass = PriceDao.class)
public class Price implements Serializable {

    @DatabaseField(id = true, columnName = "_id")
    private String id;
}
