/*
 * Singleton that pages order lists from the HTTP order data source and keeps order-notice state in
 * shared preferences. getOrders tracks two things for each caller key: the next index to request
 * and whether a request is in flight. Its wrapped callback clears the in-flight flag and advances
 * the index by the number of orders returned before forwarding the result. The notice methods
 * read, write and mark as read an OrderNotice, and marking as read also notifies ORDER_NOTICE
 * observers.
 */
package com.dalmelia.mzg.ws.service.DataService;

import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.OrderDataSource;
import com.dalmelia.mzg.ws.datasource.sharedpreference.SharedPreferenceDataSource;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.models.order.OrderNotice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderService {

    public static final int EVER_PAGE_COUNT = 10;
    public static final int FIRST_PAGE_COUNT = 30;

    private static final String TAG = "OrderService";

    /**
     * An instance field shared by every caller and overwritten on each getOrders call; the value
     * kept for each caller lives in currentIndexMap.
     */
    private Integer currentIndex = 0; //当前带获取数据位置的索引
    /**
     * Keyed by the caller's hashCode, and holds how many orders that caller has received so far,
     * which becomes its next request index.
     */
    private Map<Integer, Integer> currentIndexMap = new HashMap<Integer, Integer>();

    /**
     * Keyed the same way, and true while a request for that key is outstanding.
     */
    private Map<Integer, Boolean> isRuningMap = new HashMap<Integer, Boolean>();


    private static OrderService instance = new OrderService();

    SharedPreferenceDataSource<OrderNotice> dataSource = SharedPreferenceDataSource.getInstance();

    public static OrderService getInstance(){
        return instance;
    }

    private OrderService() {}

    /**
     * Only the index goes back to 0; the in-flight flag for the key is left as it is.
     */
    public void resetIndex(int objId){
        currentIndexMap.put(objId,0);
    }

    public void getOrders(final int hashCode,final DataCondition condition,final DataSourceCallback<List<Order>> callback){

        //判当前是否正在获取数据
        currentIndex = currentIndexMap.get(hashCode);
        // The first call for a key starts it at index 0.
        if(currentIndex == null){
            currentIndexMap.put(hashCode, 0);
            currentIndex = 0;
        }
        Boolean isRuning = isRuningMap.get(hashCode);
        // While a request for this key is running, the call returns at once, and its callback is
        // never invoked.
        if(isRuning != null && isRuning)
            return;

        isRuningMap.put(hashCode,true);

        // An explicit "index" overrides the stored value for this request only. The map entry is
        // unchanged, so success still adds to the stored value: with 20 stored, index 0 given and
        // 10 returned, 30 is stored.
        if(condition.getParams().containsKey("index")){
            currentIndex = (Integer) condition.getParams().get("index");
        }
        condition.getParams().put("index", currentIndex);
        //任务回调
        DataSourceCallback<List<Order>> asyncCallBack = new DataSourceCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> data) {
                isRuningMap.put(hashCode,false);
                if(data != null){
                    // With 0 stored and 30 orders returned, the next call requests from index 30.
                    // An empty list adds 0, and null leaves the index unchanged.
                    currentIndexMap.put(hashCode,currentIndexMap.get(hashCode)+data.size());
                }

                if(callback != null)
                    callback.onSuccess(data);


            }

            @Override
            public void onFailure(String info, int type) {
                // Clearing the flag lets the same key retry, and the index stays where it was.
                isRuningMap.put(hashCode,false);
                if(callback != null){
                    callback.onFailure(info, type);
                }

            }
        };

        //获取数据
        isRuningMap.put(hashCode,true);
        // The request is asynchronous, so getOrders returns before either handler runs.
        OrderDataSource.getInstance().getAsyncDatas(condition, asyncCallBack, Order.class);

    }

    public OrderNotice getOrderNotice(){

        DataCondition condition = new DataCondition();
        // The condition passes haveRead true, newOrderCout 0 and updateTime 0 to the data source.
        condition.getParams().put("haveRead", true);
        condition.getParams().put("newOrderCout", 0);
        condition.getParams().put("updateTime",0l);

        OrderNotice notice= dataSource.getData(condition,OrderNotice.class);

        return notice;
    }

    public void setOrderNotice(OrderNotice notice){
        dataSource.updateData(notice);
    }

    public void setOrderNoticeHaveRead(){
        // If getOrderNotice returns null, the next line throws NullPointerException.
        OrderNotice notice = getOrderNotice();
        notice.setHaveRead(true);
        notice.setNewOrderCout(0);

        dataSource.updateData(notice);

        // Observers are notified only after the cleared notice has been written, and they receive
        // that same notice object.
        ObserverManager.getInstance().notify(ObserverType.ORDER_NOTICE,0L,0L,notice);
    }

    public boolean getHaveClickCallFansBtn(Order order) {
        return true;
    }

    public void setHaveClickCallFansBtn(Order order, boolean haveClick) {
    }

    /**
     * A plain holder that pairs an order id with a click flag.
     */
    public static class HaveClickCallFansBtn{
        private String orderId;
        private boolean click;

        public boolean getClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
