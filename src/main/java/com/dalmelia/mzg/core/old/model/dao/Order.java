/*
 * Holds one service order, both as a row of the local tb_order table and as the object built from
 * a server JSON order. Numeric fields start at -1 so an unparsed order still has non-null values.
 * createWithParseJSON runs initDataWithParseJSON, which copies scalar keys and then flattens the
 * nested commodity and customer objects into the orderCommodity* and orderCustomer* columns, so
 * those details survive storage. The status constants drive several label and check methods. Those
 * methods combine the current status with isValid, which compares the clock to orderTime, and with
 * whether the logged-in account is a fans account.
 */
package com.dalmelia.mzg.core.old.model.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.base.model.IObjectModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

@DatabaseTable(daoClass = OrderDao.class, tableName = "tb_order")
public class Order implements Serializable, IObjectModel {

    /**
     * "_id" is both the JSON key and the primary-key column, so a parsed order and its stored row
     * share one identity.
     */
    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;

    /**
     * The -1 default never counts as a set time: isValid and isDeleted both read it as false.
     */
    @DatabaseField(columnName = "createdTime")
    private Long createdTime = new Long(-1);

    @DatabaseField
    private String remark;

    @DatabaseField
    private Long orderTime = new Long(-1);

    @DatabaseField
    private Integer orderStatus = new Integer(-1);

    @DatabaseField
    private Integer serviceType = new Integer(-1);

    @DatabaseField
    private Integer servicePlace = new Integer(-1);

    @DatabaseField
    private String orderAddress;

    /**
     * The column stores only the customer's id; foreignAutoRefresh makes ORMLite load the full
     * Customer row whenever an order is read.
     */
    @DatabaseField(columnName = "customer_id", foreign = true, foreignAutoRefresh = true)
    private Customer customerInfo;

    /**
     * Filled from the nested commodity during parsing; it is the only stored copy of the price,
     * because commodityInfo itself is not a column.
     */
    @DatabaseField
    private Double orderCommodityPrice = new Double(-1.0);

    @DatabaseField
    private String orderCustomerName;

    @DatabaseField
    private String orderCustomerPhone;

    @DatabaseField
    private String orderCommodityName;

    @DatabaseField
    private String orderCommodityImageUrl;

    @DatabaseField
    private String orderCommodityDescription;

    @DatabaseField
    private Long orderCommodityCreatedTime = new Long(-1);

    @DatabaseField
    private Integer orderFrom = new Integer(-1);

    /**
     * Not a column, so it exists only in memory and is lost when an order is reloaded from the
     * table; isDeleted reads it.
     */
    private Long deletedTime = new Long(-1);

    @DatabaseField
    private Long updateTime = new Long(-1);

    @DatabaseField
    private String deposit;

    @DatabaseField
    private Integer recycle = new Integer(-1);

    @DatabaseField
    private Integer refunded = new Integer(-1);

    /**
     * Kept only in memory, and only when the parsed commodity has a non-empty id.
     */
    private Commodity commodityInfo;

    private String pingChannel;

    private String pingExtra;

    private String productId;

    private String customerId;

    private String reason;

    private String orderCode;

    private Double finalPayment = new Double(-1.0);
    private Double allAmount;
    private User storeInfo;
    private Long timeLeft = new Long(-1);
    private Integer commented;
    private String userCancelReason;
    private String storeCancelReason;
    private String userApplicateRefundReason;
    private List<String> images;
    private String tattooistName;
    private String tattooistAvatar;
    private String storeId;
    private String nickname;
    private String phonenum;
    private String captcha;
    private List<String> orderStatusList;

    /**
     * A plain int, so it is 0 (VER2) until setOrderType is called.
     */
    private int orderType;


    /**
     * Values held by orderType; setOrderType maps a string onto one of these two.
     */
    public interface OrderType {
        int VER2 = 0;

        int VER3 = 1;
    }

    public interface PingChannel {

        String CHANNEL_ALIPAY = "alipay";
        String CHANNEL_WX = "wx";
    }

    /**
     * The codes are not contiguous, and the label methods below switch on them. Code 11 has no
     * constant here but is handled like FANS_HAD_PAY in several checks.
     */
    public interface OrderStatus {
        /**
         * 用户已取消订单
         */
        int FANS_CANCEL_ORDER = 1;
        /**
         * 商家已取消订单
         */
        int STORE_CANCEL_ORDER = 2;
        /**
         * 等待消费者支付
         */
        int WAIT_FOR_PAY = 4;
        /**
         * 消费者已支付，等待商家确认
         */
        int WAIT_FOR_STORE_CONFIRM = 7;
        /**
         * 商家已确认，等待消费者确认
         */
        int WAIT_FOR_FANS_CONFIRM = 8;
        /**
         * 消费者已确认，等待消费者付款
         */
        int WAIT_FOR_FANS_CONFIRM_PAY = 9;
        /**
         * 消费者付款成功
         */
        int FANS_HAD_PAY = 10;
        /**
         * 付款超时(订单支付超时）
         */
        int FANS_PAY_OVERTIME = 15;
        /**
         * 服务结束
         */
        int SERVICE_FINISH = 20;
        /**
         * 用户申请退款
         */
        int FANS_APPLY_REFUND = 30;

        /**
         * 商家同意退款
         */
        int STORE_HAD_REFUND = 32;

        /**
         * 商家拒绝退款
         */
        int STORE_REFUSE_REFUND = 34;

        /**
         * 全部完成
         */
        int ALL_FINISH = 50;

        /**
         * 订单确认超时
         */
        int STORE_CONFIRM_OVERTIME = 13;

        /**
         * 商家拒绝订单
         */
        int STORE_REFUSE = 14;
    }

    /**
     * Values expected in servicePlace.
     */
    public static interface ServicePlace {
        int COMPANY_SERVICE = 10;
        int HOME_SERVICE = 20;
    }

    public Order() {
    }

    //captcha
    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    //storeId
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    //customerId
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    //productId
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    //pingExtra
    public String getPingExtra() {
        return pingExtra;
    }

    public void setPingExtra(String pingExtra) {
        this.pingExtra = pingExtra;
    }

    //pingChannel
    public String getPingChannel() {
        return pingChannel;
    }

    public void setPingChannel(String pingChannel) {
        this.pingChannel = pingChannel;
    }

    //reason
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    //timeLeft
    public Long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(Long timeLeft) {
        this.timeLeft = timeLeft;
    }

    //orderStatusList
    public List<String> getOrderStatusList() {
        return orderStatusList;
    }

    public void setOrderStatusList(List<String> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public Double getFinalPayment() {
        return finalPayment;
    }

    public void setFinalPayment(Double finalPayment) {
        this.finalPayment = finalPayment;
    }

    //nickname
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    //phonenum
    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getUserCancelReason() {
        return userCancelReason;
    }

    public void setUserCancelReason(String userCancelReason) {
        this.userCancelReason = userCancelReason;
    }

    public String getStoreCancelReason() {
        return storeCancelReason;
    }

    public void setStoreCancelReason(String storeCancelReason) {
        this.storeCancelReason = storeCancelReason;
    }

    public String getUserApplicateRefundReason() {
        return userApplicateRefundReason;
    }

    public void setUserApplicateRefundReason(String userApplicateRefundReason) {
        this.userApplicateRefundReason = userApplicateRefundReason;
    }

    public Integer getCommented() {
        return commented;
    }

    public void setCommented(Integer commented) {
        this.commented = commented;
    }

    public String getTattooistName() {
        return tattooistName;
    }

    public void setTattooistName(String tattooistName) {
        this.tattooistName = tattooistName;
    }

    public String getTattooistAvatar() {
        return tattooistAvatar;
    }

    public void setTattooistAvatar(String tattooistAvatar) {
        this.tattooistAvatar = tattooistAvatar;
    }

    public Double getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(Double allAmount) {
        this.allAmount = allAmount;
    }

    /**
     * Only a positive deletedTime counts as deleted. The -1 default, and the 0 that parsing stores
     * when the key is absent, both give false.
     */
    public Boolean isDeleted() {
        return deletedTime > 0;
    }


    public void setDeletedTime(Long deletedTime) {
        this.deletedTime = deletedTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getServicePlace() {
        return servicePlace;
    }

    public void setServicePlace(Integer servicePlace) {
        this.servicePlace = servicePlace;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public Customer getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(Customer customerInfo) {
        this.customerInfo = customerInfo;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Commodity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(Commodity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }


    public String getOrderCustomerName() {
        return orderCustomerName;
    }

    public void setOrderCustomerName(String orderCustomerName) {
        this.orderCustomerName = orderCustomerName;
    }

    public String getOrderCustomerPhone() {
        return orderCustomerPhone;
    }

    public void setOrderCustomerPhone(String orderCustomerPhone) {
        this.orderCustomerPhone = orderCustomerPhone;
    }

    public String getOrderCommodityName() {
        return orderCommodityName;
    }

    public void setOrderCommodityName(String orderCommodityName) {
        this.orderCommodityName = orderCommodityName;
    }

    public String getOrderCommodityImageUrl() {
        return orderCommodityImageUrl;
    }

    public void setOrderCommodityImageUrl(String orderCommodityImageUrl) {
        this.orderCommodityImageUrl = orderCommodityImageUrl;
    }

    public Integer getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(Integer orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getOrderCommodityDescription() {
        return orderCommodityDescription;
    }

    public void setOrderCommodityDescription(String orderCommodityDescription) {
        this.orderCommodityDescription = orderCommodityDescription;
    }

    public int getOrderType() {
        return orderType;
    }


    /**
     * Only null or the exact string "0" selects VER2. Any other text, including "" or "00",
     * selects VER3.
     */
    public void setOrderType(String type) {

        if (type == null || "0".equals(type)) {
            this.orderType = OrderType.VER2;
        } else {
            this.orderType = OrderType.VER3;
        }
    }

    public User getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(User storeInfo) {
        this.storeInfo = storeInfo;
    }

    @Override
    public boolean initDataWithParseJSON(JSONObject jsonObject) {
        this.setId(jsonObject.getString("_id"));

        this.setOrderAddress(jsonObject.getString("orderAddress"));
        // getInteger and getLong give null for an absent key, which replaces the -1 default.
        // getIntValue and getLongValue give 0 instead, so orderFrom, deletedTime, createdTime,
        // recycle and refunded are never null after parsing.
        this.setOrderStatus(jsonObject.getInteger("orderStatus"));
        this.setOrderTime(jsonObject.getLong("orderTime"));
        this.setOrderFrom(jsonObject.getIntValue("orderFrom"));
        this.setRemark(jsonObject.getString("remark"));
        this.setDeletedTime(jsonObject.getLongValue("deletedTime"));
        this.setCreatedTime(jsonObject.getLongValue("createdTime"));
        this.setServicePlace(jsonObject.getInteger("servicePlace"));
        this.setServiceType(jsonObject.getInteger("serviceType"));
        this.setUpdateTime(jsonObject.getLong("updateTime"));
        this.setDeposit(jsonObject.getString("deposit"));
        this.setRecycle(jsonObject.getIntValue("recycle"));
        this.setRefunded(jsonObject.getIntValue("refunded"));

        try {
            // getObject converts the nested JSON into a Commodity and gives null when the key is
            // absent, which skips the whole block.
            Commodity commodity = jsonObject.getObject("commodityInfo", Commodity.class);
            if (commodity != null) {
                // The commodity object is attached only when it has an id. The summary fields
                // below are copied either way, so an id-less commodity still fills the stored
                // columns.
                if (!TextUtils.isEmpty(commodity.getId())) {
                    this.setCommodityInfo(commodity);
                }
                // The setter takes a primitive double, so the commodity price is unboxed here.
                this.setOrderCommodityPrice(commodity.getPrice());
                this.setOrderCommodityName(commodity.getTitle());
                // The first image is copied only when the image list has at least one entry.
                if (commodity.getImages() != null && !commodity.getImages().isEmpty()) {
                    this.setOrderCommodityImageUrl(commodity.getImages().get(0));
                }
                this.setOrderCommodityDescription(commodity.getDescription());
            }

            Customer customer = jsonObject.getObject("customerInfo", Customer.class);
            // Name and phone are copied in both branches. Only a customer with a non-empty id
            // becomes the foreign reference, because the customer_id column stores that id.
            if (customer != null) {
                if (!TextUtils.isEmpty(customer.getId())) {
                    this.setCustomerInfo(customer);
                    this.setOrderCustomerName(customer.getName());
                    this.setOrderCustomerPhone(customer.getPhonenum());
                }else {
                    this.setOrderCustomerName(customer.getName());
                    this.setOrderCustomerPhone(customer.getPhonenum());
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null when initDataWithParseJSON reports failure, discarding the partly filled order.
     * Exceptions from the scalar part are not caught here.
     */
    public static Order createWithParseJSON(JSONObject jsonObject) {
        Order user = new Order();
        boolean success = user.initDataWithParseJSON(jsonObject);
        if (success) {
            return user;
        }
        return null;
    }

    /**
     * Only SERVICE_FINISH (20) counts as finished; ALL_FINISH (50) does not. orderStatus is
     * unboxed, so it must not be null.
     */
    public boolean isFinished() {
        return orderStatus == OrderStatus.SERVICE_FINISH;
    }

    /**
     * True when the order time is still ahead and the status is FANS_HAD_PAY (10) or 11.
     */
    public boolean needToFinish() {
        return isValid() && (orderStatus == OrderStatus.FANS_HAD_PAY || orderStatus == 11);
    }

    /**
     * Same as needToFinish, but WAIT_FOR_STORE_CONFIRM (7) also counts.
     */
    public boolean needToDo() {
        return isValid() && (orderStatus == OrderStatus.WAIT_FOR_STORE_CONFIRM ||
                orderStatus == OrderStatus.FANS_HAD_PAY || orderStatus == 11);
    }

    public boolean needConfirmed() {
        return isValid() && orderStatus == OrderStatus.WAIT_FOR_STORE_CONFIRM;
    }

    /**
     * "Valid" means the order time has not yet passed. For example, the -1 default is below any
     * current millisecond value, so an order without a parsed time is invalid.
     */
    public boolean isValid() {
        if (getOrderTime() == null) {
            return false;
        }
        return System.currentTimeMillis() < getOrderTime();
    }

    /**
     * Short list label. Waiting and paid statuses are split into pending and expired by isValid.
     */
    public String getOrderStatusStr() {
        String s;
        // Unboxing: a null orderStatus, such as one left by parsing without the key, cannot reach
        // the switch.
        int status = orderStatus;

        switch (status) {
            case OrderStatus.FANS_CANCEL_ORDER:
            case OrderStatus.STORE_CANCEL_ORDER:
                s = "已取消";
                break;
            case OrderStatus.WAIT_FOR_PAY:
            case OrderStatus.WAIT_FOR_STORE_CONFIRM:
                // For example, an order waiting for store confirmation whose orderTime has already
                // passed shows the expired label rather than the pending one.
                if (!isValid()) {
                    s = "已过期";
                    break;
                }
                s = "待接受";
                break;
            case OrderStatus.FANS_HAD_PAY:
            // Status 11 gets the same pending-or-expired handling as FANS_HAD_PAY.
            case 11:
                if (isValid()) {
                    s = "待消费";
                    break;
                } else {
                    s = "已过期";
                }
                break;
            case OrderStatus.STORE_REFUSE:
                s = "已拒绝";
                // refunded 1 adds the refund-in-progress suffix and 2 adds the refunded suffix.
                // Any other value, such as 0 after parsing, leaves the plain refused label.
                if (getRefunded() == 1) {
                    s += " (退款中...)";
                } else if (getRefunded() == 2) {
                    s += " (已退款)";
                }
                break;
            case OrderStatus.SERVICE_FINISH:
                s = "已完成";
                break;
            // Statuses such as 8, 9, 13, 15, 30, 32, 34 and 50 fall here.
            default:
                s = "未知";
        }
        return s;
    }

    public double getOrderCommodityPrice() {
        return orderCommodityPrice;
    }

    public void setOrderCommodityPrice(double orderCommodityPrice) {
        this.orderCommodityPrice = orderCommodityPrice;
    }

    public Long getOrderCommodityCreatedTime() {
        return orderCommodityCreatedTime;
    }

    public void setOrderCommodityCreatedTime(Long orderCommodityCreatedTime) {
        this.orderCommodityCreatedTime = orderCommodityCreatedTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public boolean isRecycle() {
        return 1 == recycle;
    }

    public Integer getRecycle() {
        return recycle;
    }

    public void setRecycle(Integer recycle) {
        this.recycle = recycle;
    }

    public void setRefunded(Integer refunded) {
        this.refunded = refunded;
    }

    public Integer getRefunded() {
        return refunded;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Names the order's current step, with the wording chosen for a fans account or for the other
     * side. A first argument, if passed, is used instead of this order's status and later
     * arguments are ignored. For example, getOrderStatusName(10) returns "付款成功" for a fans account
     * and "用户付款成功" otherwise.
     */
    public String getOrderStatusName(Integer... statusArgs) {
        int status = orderStatus;
        if (statusArgs != null && statusArgs.length > 0) {
            status = statusArgs[0];
        }
        // Reads the logged-in account on every call, so an account must be present in
        // AccountProvider.
        boolean isFans = AccountProvider.getInstance().getAccount().isFans();
        // This starting text is returned only for ALL_FINISH, whose case leaves it unchanged.
        String orverStatus = "订单结束";
        switch (status) {
            case OrderStatus.SERVICE_FINISH:
                orverStatus = "服务结束";
                break;
            case OrderStatus.FANS_PAY_OVERTIME:
                orverStatus = isFans ? "未付款" : "用户未付款";
                break;
            case OrderStatus.FANS_HAD_PAY:
                orverStatus = isFans ? "付款成功" : "用户付款成功";
                break;
            case OrderStatus.STORE_HAD_REFUND:
                orverStatus = isFans ? "商家同意取消" : "同意取消";
                break;
            case OrderStatus.STORE_REFUSE_REFUND:
                orverStatus = isFans ? "商家拒绝取消订单" : "拒绝取消订单";
                break;
            case OrderStatus.WAIT_FOR_FANS_CONFIRM:
                orverStatus = "等待用户确认";
                break;
            case OrderStatus.WAIT_FOR_STORE_CONFIRM:
                orverStatus = isFans ? "下单成功" : "用户下单成功";
                break;
            case OrderStatus.WAIT_FOR_PAY:
                orverStatus = isFans ? "商家已确认订单" : "已确认订单";
                break;
            case OrderStatus.STORE_CANCEL_ORDER:
                orverStatus = isFans ? "商家已取消" : "商家已取消";
                break;
            case OrderStatus.STORE_CONFIRM_OVERTIME:
                orverStatus = "订单确认超时";
                break;
            case OrderStatus.WAIT_FOR_FANS_CONFIRM_PAY:
                orverStatus = "等待用户确认付款";
                break;
            case OrderStatus.FANS_APPLY_REFUND:
                orverStatus = isFans ? "申请取消订单" : "用户申请取消订单";
                break;
            case OrderStatus.STORE_REFUSE:
                orverStatus = isFans ? "商家已拒绝订单" : "已拒绝订单";
                break;
            case OrderStatus.FANS_CANCEL_ORDER:
                orverStatus = isFans ? "取消订单" : "用户已取消订单";
                break;
            case OrderStatus.ALL_FINISH:
                // keeps "订单结束"
                break;
            default:
                orverStatus = "未知";
                break;
        }
        return orverStatus;
    }


    /**
     * Names what the order is waiting for next, using the same fans-account split as
     * getOrderStatusName. WAIT_FOR_FANS_CONFIRM (8) and WAIT_FOR_FANS_CONFIRM_PAY (9) have no case
     * here and give "未知".
     */
    public static String getNextOrderStatusName(Order order) {
        int orderStatus = order.getOrderStatus();
        boolean isFans = AccountProvider.getInstance().getAccount().isFans();
        String orverStatus = "服务已完成";
        switch (orderStatus) {
            case OrderStatus.SERVICE_FINISH:
                orverStatus = isFans ? "服务结束" : "服务结束";
                break;
            case OrderStatus.FANS_PAY_OVERTIME:
                orverStatus = isFans ? "付款超时" : "付款超时";
                break;
            case OrderStatus.FANS_HAD_PAY:
                orverStatus = isFans ? "等待服务" : "待服务";
                break;
            case OrderStatus.STORE_HAD_REFUND:
                orverStatus = "已退款";
                break;
            case OrderStatus.STORE_REFUSE_REFUND:
                // This is the only label that includes a date, taken from the order time through
                // getOrverDateStr.
                orverStatus = "订单将于" + getOrverDateStr(order) + "结束";
                break;
            case OrderStatus.WAIT_FOR_STORE_CONFIRM:
                orverStatus = isFans ? "等待纹身师确认" : "待确认";
                break;
            case OrderStatus.WAIT_FOR_PAY:
                orverStatus = isFans ? "等待付款" : "等待用户付款";
                break;
            case OrderStatus.STORE_CONFIRM_OVERTIME:
                orverStatus = "订单确认超时";
                break;
            case OrderStatus.FANS_APPLY_REFUND:
                orverStatus = isFans ? "等待商家处理" : "等待处理";
                break;
            case OrderStatus.STORE_REFUSE:
                orverStatus = "订单已拒绝";
                break;
            case OrderStatus.FANS_CANCEL_ORDER:
                orverStatus = isFans ? "订单已取消" : "用户已取消订单";
                break;
            case OrderStatus.STORE_CANCEL_ORDER:
                orverStatus = isFans ? "纹身师取消订单" : "订单已取消";
                break;
            case OrderStatus.ALL_FINISH:
                // keeps "服务已完成"
                break;
            default:
                orverStatus = "未知";
                break;
        }
        return orverStatus;
    }


    /**
     * 259200000 ms is 3 × 86,400,000 ms. order.getOrderTime() is unboxed, so it must not be null.
     */
    private static String getOrverDateStr(Order order) {
        // three days after the order time
        long time = order.getOrderTime() + 259200000L;
        // A new formatter is built on each call and uses the device's default time zone, so the
        // shown day follows the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(time);
    }

}
