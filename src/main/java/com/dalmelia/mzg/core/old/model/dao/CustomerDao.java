/*
 * ORMLite data access object for Customer rows with String keys. It adds nothing beyond the
 * base-class constructors, which it forwards unchanged, and it also declares Serializable.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.Serializable;
import java.sql.SQLException;

public class CustomerDao extends BaseDaoImpl<Customer, String> implements Serializable {

	/**
	 * With this constructor no connection source is given, so ORMLite requires one to be set and
	 * the DAO initialized before use.
	 */
	public CustomerDao(Class<Customer> dataClass) throws SQLException {
		super(dataClass);
	}

	public CustomerDao(ConnectionSource connectionSource, Class<Customer> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public CustomerDao(ConnectionSource connectionSource, DatabaseTableConfig<Customer> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
