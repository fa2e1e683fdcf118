/*
 * Syncs the current store's customer list incrementally. onCreate reads the last sync mark and
 * sends it, parse turns data.list into customers, and onParsedSuccess writes them to the local
 * database and returns every stored customer. The InterFaceInvited row with path "Customer" holds
 * the mark: saveCustomers writes it and the next onCreate reads it.
 */
package com.dalmelia.mzg.core.http.customer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Customer;
import com.dalmelia.mzg.core.old.model.dao.CustomerDao;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListCustomerRequest extends BaseListRequest<Customer>{

	private CustomerDao customerDao;
	/**
	 * findAll refills this list, so every call returns the same instance with fresh contents.
	 */
	private List<Customer> customers = new ArrayList<Customer>();
	/**
	 * The newest update time already synced; 0 asks the server for the full list.
	 */
	private long updateTime;
	private Dao<InterFaceInvited,?> interFaceInvitedDao;

	public ListCustomerRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		customerDao=(CustomerDao)AppRuntime.getDao(Customer.class);
		interFaceInvitedDao=AppRuntime.getDao(InterFaceInvited.class);

		long endTime = System.currentTimeMillis(); // 当前时间的毫秒
		// only records invited within the last 15 days count
		endTime = endTime - 15L * 24 * 60 * 60 * 1000;

		// The window is 15 × 86,400,000 = 1,296,000,000 ms. A mark older than that, a missing mark
		// or a failed query leaves updateTime at 0.
		updateTime = 0;
		try {
			List<InterFaceInvited> els = interFaceInvitedDao.queryBuilder()
					.where().gt("invitedTime", endTime).and()
					.eq("path", "Customer").query();
			if (els != null && els.size() > 0)
				updateTime = els.get(0).getUpdateTime();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		uri = UrlConfig.Url.Api;
		action = "/V3.0.0/Customer/list";
		params.put("storeId", AccountProvider.getInstance().getStore().getId());
		params.put("new", true);
		params.put("updateTime", updateTime);

	}

	@Override
	protected List<Customer> parse(String data) {
		Class clazz = ReflectUtils.getGenericType(this, 0);
		JSONObject jsonObject=JSON.parseObject(data);
		JSONObject dataObject=jsonObject.getJSONObject("data");
		String result = "[]";
		JSONArray array=dataObject.getJSONArray("list");
		// A missing list falls back to "[]", so the result is an empty list rather than null.
		if(array!=null) result=array.toString();
		return JSON.parseArray(result, clazz);
	}

	@Override
	protected List<Customer> onParsedSuccess(List<Customer> models) {
		saveCustomers(models);

		return findAll();
	}

	private void saveCustomers(List<Customer> models) {
		// Starts from the previous mark: a mark of 200 with customers updated at 100 and 250 gives
		// a new mark of 250.
		long maxTime = updateTime;
		if (models != null && models.size() > 0) {
			for(int i=0; i<models.size(); i++){
				Customer customer=models.get(i);
				if (customer.getUpdateTime() > maxTime)
					maxTime = customer.getUpdateTime();
				try {
					// Rows flagged deleted are removed locally, and all others are inserted or
					// overwritten.
					if (customer.isDeleted()) customerDao.delete(customer);
					else customerDao.createOrUpdate(customer);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// The mark is written only when the response had customers, so an empty reply keeps
			// the old mark and its invitedTime.
			InterFaceInvited ei = InterFaceInvited.createWithAll("Customer",
					maxTime, System.currentTimeMillis());

			try {
				interFaceInvitedDao.createOrUpdate(ei);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	public List<Customer> findAll() {
		try {
			customers.clear();
			customers.addAll(customerDao.queryBuilder().query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return customers;
	}
}
