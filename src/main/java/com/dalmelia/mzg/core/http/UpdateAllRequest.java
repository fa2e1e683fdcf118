/*
 * Syncs products, customers and orders from the server into the local ORMLite tables
 * incrementally. onCreate reads the last update time recorded for each path in InterFaceInvited
 * rows from the past 15 days and sends them as request params. parse hands the "data" object to
 * onParsedSuccess, which saves products, then customers, then orders. Each save method starts from
 * the param value it sent, deletes or upserts each row, keeps the newest update time seen, and
 * writes it back as that path's marker. The params map is the state shared between the request and
 * the save steps.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Customer;
import com.dalmelia.mzg.core.old.model.dao.CustomerDao;
import com.dalmelia.mzg.core.old.model.dao.InterFaceInvited;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.old.model.dao.OrderDao;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.old.model.dao.ProductDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 同步网络接口
 */
public class UpdateAllRequest extends BaseRequest<JSONObject> {


    /**
     * Holds one sync marker per path. onCreate reads these markers, and each save method writes
     * one after it stores its rows.
     */
    private Dao<InterFaceInvited, ?> interFaceInvitedDao;

    private CustomerDao customerDao;

    private ProductDao productDao;

    private OrderDao orderDao;


    public UpdateAllRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The DAOs are looked up once per request and reused by the save methods. The casts rely
        // on AppRuntime returning these DAO subclasses for the entities.
        interFaceInvitedDao = AppRuntime.getDao(InterFaceInvited.class);
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        customerDao = (CustomerDao) AppRuntime.getDao(Customer.class);
        orderDao = (OrderDao) AppRuntime.getDao(Order.class);
        try {
            // Only markers invited within the last 15 days are reused. For example, a marker
            // written 20 days ago is skipped, so its path is sent as 0 below.
            List<InterFaceInvited> lists = interFaceInvitedDao.queryBuilder().where().
                    gt("invitedTime", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 15)
                    .query();
            if (lists != null)
                for (int i = 0; i < lists.size(); i++) {
                    // Each marker's path, such as "Order", becomes a param key holding its stored
                    // update time. The save methods later read these same keys as their starting
                    // maximum.
                    params.put(lists.get(i).getPath(), lists.get(i).getUpdateTime());
                }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Paths without a marker default to 0. Customer and Order use Integer 0, while Product
        // uses the string "0". These match the casts the save methods apply when they read the
        // params back.
        if (params.get("Customer") == null)
            params.put("Customer", 0);
        if (params.get("Order") == null) params.put("Order", 0);
        if (params.get("Product") == null) params.put("Product", "0");
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Update/list";
    }



    @Override
    protected JSONObject parse(String result) {
        // parse calls onParsedSuccess itself, so the local tables are written before the
        // JSONObject is returned to the caller.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
        onParsedSuccess(jsonObject);
        return jsonObject;
    }

    @Override
    protected JSONObject onParsedSuccess(JSONObject jsonObject) {
        // An array absent from the response comes back as null. Its save method then returns early
        // and leaves that path's marker untouched.
        JSONArray productArray = jsonObject.getJSONArray("Product");
        saveProducts(productArray);
        JSONArray customerArray = jsonObject.getJSONArray("Customer");
        saveCustomers(customerArray);
        JSONArray orderArray = jsonObject.getJSONArray("Order");
        saveOrders(orderArray);
        return super.onParsedSuccess(jsonObject);
    }

    /**
     * 保存订单
     * @param orderArray 订单数组
     */
    private void saveOrders(JSONArray orderArray) {
        if(orderArray == null) return;
        try {
            // The starting time is the value sent in the request. It is either the Integer 0
            // default or a stored marker value, which is cast as Long, and both are widened to
            // long.
            Object orderTimeTemp = params.get("Order");
                long orderTime;
            if (orderTimeTemp instanceof Integer) {
                orderTime = (Integer) orderTimeTemp;
            } else {
                orderTime = (Long) orderTimeTemp;
            }
            for (int i = 0; i < orderArray.size(); i++) {
                Order order = Order.createWithParseJSON(orderArray.getJSONObject(i));
                // Orders that fail to parse are skipped and do not move the marker.
                if(order == null) continue;
                // Keeps the largest update time seen. For example, starting at 0 with orders
                // updated at 100 and 250 ends at 250, which becomes the new marker.
                if (order.getUpdateTime() > orderTime) {
                    orderTime = order.getUpdateTime();
                }
                try {
                    // Rows the server flags as deleted are removed locally, and the others are
                    // inserted or updated. A failure on one row is printed and the loop moves on
                    // to the next.
                    if (order.isDeleted()) {
                        orderDao.delete(order);
                    } else {
                        orderDao.createOrUpdate(order);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // The marker pairs the newest update time with the current time. It is written even
            // when the array is empty.
            InterFaceInvited interFaceInvited = InterFaceInvited.createWithAll("Order",
                    orderTime, System.currentTimeMillis());
            interFaceInvitedDao.createOrUpdate(interFaceInvited);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存人脉数据
     * @param customerArray 人脉数组
     */
    private void saveCustomers(JSONArray customerArray) {
        if(customerArray == null) return;
        try {
            // Follows the same scheme as saveOrders: the request param seeds the maximum, and the
            // loop raises it to the newest customer update time.
            Object customerTimeTemp = params.get("Customer");
            long customerTime ;
            if (customerTimeTemp instanceof Integer) {
                customerTime = (Integer) customerTimeTemp;
            } else {
                customerTime = (Long) customerTimeTemp;
            }
            for (int i = 0; i < customerArray.size(); i++) {
                Customer customer = Customer.createWithParseJSON(customerArray.getJSONObject(i));
                if (customer.getUpdateTime() > customerTime) {
                    customerTime = customer.getUpdateTime();
                }
                try {
                    if (customer.isDeleted()) {
                        customerDao.delete(customer);
                    } else {
                        customerDao.createOrUpdate(customer);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            InterFaceInvited interFaceInvited = InterFaceInvited.createWithAll("Customer",
                    customerTime, System.currentTimeMillis());
            interFaceInvitedDao.createOrUpdate(interFaceInvited);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存商品数据
     * @param productArray 商品数组
     */
    private void saveProducts(JSONArray productArray) {
        if (productArray == null) return;
        // Product times are strings and are compared with String.compareTo. An empty or missing
        // value restarts at "0".
        String productTime = (String) params.get("Product");
        if (TextUtils.isEmpty(productTime)) {
            productTime = "0";
        }
        for (int i = 0; i < productArray.size(); i++) {
            Product product = Product.createWithParseJSON(productArray.getJSONObject(i));
            // For example, with "0" and a product updated at "1500", compareTo is negative, so the
            // marker moves to "1500". The comparison is by characters, not by number.
            if (productTime.compareTo(product.getUpdated()) < 0)
                productTime = product.getUpdated();
            try {
                if (product.isDeleted()) {
                    productDao.delete(product);
                } else {
                    productDao.createOrUpdate(product);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Here the marker write has its own try. A failure at this step comes after all product
        // rows have already been saved.
        InterFaceInvited interFaceInvited = InterFaceInvited.createWithAll("Product", productTime, System
                .currentTimeMillis());
        try {
            interFaceInvitedDao.createOrUpdate(interFaceInvited);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
