/*
 * A customer's payment record, stored in the ORMLite table tb_record and read or written through
 * RecordDao. Fields marked @DatabaseField are columns; listDateStr, dateStr, commodityInfo and
 * deletedTime live only in memory. Records are built from server JSON by createWithParseJSON,
 * which delegates to initDataWithParseJSON. The two date strings are derived from createdTime on
 * first read and then cached.
 */
package com.dalmelia.mzg.core.old.model.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalmelia.mzg.core.old.base.model.IObjectModel;
import com.dalmelia.mzg.core.utils.CalenderUtils;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_record", daoClass = RecordDao.class)
public class Record implements Serializable, IObjectModel {

    /**
     * Primary key, stored in column "_id", the same key that initDataWithParseJSON reads from
     * JSON; RecordDao.createOrUpdate matches existing rows on it.
     */
    @DatabaseField(columnName = "_id", id = true)
    private String id;
    /**
     * Not a column; filled and cached by getListDateStr.
     */
    private String listDateStr;
    private String dateStr;
    @DatabaseField
    private String recordCommodityName;
    @DatabaseField
    private String recordCommodityImageUrl;


    @DatabaseField
    private long createdTime;
    @DatabaseField
    private float payment;
    @DatabaseField
    private long updateTime;
    /**
     * Stored as the foreign key column customer_id. foreignAutoRefresh makes ORMLite load the full
     * Customer row whenever a record is queried. RecordDao filters on this column for its count,
     * sum and rename queries.
     */
    @DatabaseField(columnName = "customer_id", foreign = true, foreignAutoRefresh = true)
    private Customer customerInfo;
    private Commodity commodityInfo;
    @DatabaseField
    private int payType;
    @DatabaseField
    private String remark;
    /**
     * Not persisted, so it stays 0 (not deleted) for rows loaded from the database unless
     * setDeletedTime is called.
     */
    private long deletedTime;
    /**
     * A copy of the customer's name kept on each row; RecordDao.updateCustomerInfo rewrites it
     * when the customer is renamed.
     */
    @DatabaseField
    private String customerName;




    @DatabaseField
    private int serviceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getPayment() {
        return payment;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }


    public String getListDateStr() {
        // Cached after the first non-empty result, so changing createdTime afterwards does not
        // refresh the string.
        if (TextUtils.isEmpty(listDateStr)) {
            listDateStr = CalenderUtils.getInstance().getFormat_yyy_MM_dd(createdTime);
        }
        return listDateStr;
    }


    public String getDateStr() {
        // Same caching rule as getListDateStr, but with the hour-minute format.
        if(TextUtils.isEmpty(dateStr)) {
            dateStr = CalenderUtils.getInstance().getFormat_hh_mm(createdTime);
        }

        return dateStr;
    }

    public String getRecordCommodityName() {
        return recordCommodityName;
    }

    public void setRecordCommodityName(String recordCommodityName) {
        this.recordCommodityName = recordCommodityName;
    }

    public String getRecordCommodityImageUrl() {
        return recordCommodityImageUrl;
    }

    public void setRecordCommodityImageUrl(String recordCommodityImageUrl) {
        this.recordCommodityImageUrl = recordCommodityImageUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }


    public Customer getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(Customer customerInfo) {
        this.customerInfo = customerInfo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public boolean initDataWithParseJSON(JSONObject jsonObject) {
        try {
            // getFloat yields a boxed value, so a missing "payment" key throws when unboxed and
            // the parse returns false.
            setPayment(jsonObject.getFloat("payment"));
            // Missing int and long keys read as 0 here rather than failing.
            setPayType(jsonObject.getIntValue("payType"));
            setId(jsonObject.getString("_id"));
            setRemark(jsonObject.getString("remark"));
            setCreatedTime(jsonObject.getLongValue("createdTime"));
            setUpdateTime(jsonObject.getLongValue("updateTime"));

            JSONObject temp = jsonObject.getJSONObject("customerInfo");
            // A customer is linked as the foreign key only if it has a non-empty id. Without one,
            // only its name is kept, so the record is stored with no customer_id.
            if (temp != null) {
                Customer c = Customer.createWithParseJSON(temp);
                if(!TextUtils.isEmpty(c.getId())) {
                    setCustomerInfo(c);
                    setCustomerName(c.getName());
                } else {
                    setCustomerName(c.getName());
                }

            }

            jsonObject.getJSONObject("commodityInfo");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when parsing fails, so callers must check the result.
     */
    public static Record createWithParseJSON(JSONObject jsonObject) {
        Record o = new Record();
        if (o.initDataWithParseJSON(jsonObject)) {
            return o;
        } else {
            return null;
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only a strictly positive deletion time counts as deleted; 0 or a negative value means the
     * record is live.
     */
    public boolean isDeleted() {
        return deletedTime > 0;
    }

    public void setDeletedTime(long deletedTime) {
        this.deletedTime = deletedTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Commodity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(Commodity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }
}
