package com.dalmelia.mzg.ws.alarm;

import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.models.order.OrderNotice;
import com.dalmelia.mzg.ws.service.DataService.OrderService;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单监听管理类
 */

public class OrderAlarmManager implements ObserverInterf {

    /**
     * Created eagerly when the class loads.
     */
    private static OrderAlarmManager ourInstance = new OrderAlarmManager();

    /**
     * 管理放订单统计有提醒的页面
     */
    private List<AlarmAble> alarmAbles = new ArrayList<AlarmAble>();

    /**
     * 管理放订单统计没有提醒的页面
     */
    private List<AlarmAble> noNumberAlarmAbles = new ArrayList<AlarmAble>();

    /**
     * 是否监听统一管理类
     */
    private boolean isListenObserverManager;


    public static OrderAlarmManager getInstance() {
        return ourInstance;
    }

    private OrderAlarmManager() {

    }

    /**
     * 注册一个（有提醒统计）需要监听的页面
     *
     * @param alarmAble 监听的页面（需要实现AlarmAble接口）
     */
    public void register(AlarmAble alarmAble) {
        register(alarmAble, true);
    }

    /**
     * 注册一个需要监听的页面
     *
     * @param alarmAble 监听的页面（需要实现AlarmAble接口）
     * @param hasNumber 是否有提醒数量
     */
    public void register(AlarmAble alarmAble, boolean hasNumber) {
        // Subscribes to ObserverManager once, on the first registration after being idle.
        if (!isListenObserverManager) {
            //注册监听统一管理类
            ObserverManager.getInstance().regist(this);
            isListenObserverManager = true;
        }
        if (hasNumber) {
            alarmAbles.add(alarmAble);
        } else {
            noNumberAlarmAbles.add(alarmAble);
        }
        // A new listener immediately receives the current unread order count, unless the notice is
        // already read.
        initAlarmAble(alarmAble);

    }

    /**
     * 初始化页面数
     * @param alarmAble
     */
    private void initAlarmAble(AlarmAble alarmAble) {

       OrderNotice rderNotice = OrderService.getInstance().getOrderNotice();
        // getOrderNotice is expected to return a non-null notice.
        if(!rderNotice.isHaveRead()){
            notifyObserver(alarmAble, Alarm.create(rderNotice.getNewOrderCout()));
        }


    }

    /**
     * 解除一个需要监听的页面
     *
     * @param alarmAble 实现AlarmAble接口
     */
    public void unregister(AlarmAble alarmAble) {
        alarmAbles.remove(alarmAble);
        noNumberAlarmAbles.remove(alarmAble);
        // Listening stops as soon as alarmAbles is empty, whatever noNumberAlarmAbles holds.
        if (alarmAbles.size() < 1) {
            ObserverManager.getInstance().unregist(this);
            isListenObserverManager = false;
        }
    }

    /**
     * 给一个监听的页面数据处理
     *
     * @param alarmAble 需要处理的页面（需要实现AlarmAble接口）
     * @param alarm     需要处理的数据
     */
    private void notifyObserver(AlarmAble alarmAble, Alarm alarm) {
        // Numbered listeners with a positive count show the number. Any other count of 0 or more
        // becomes a plain marker with count 1. A negative count (-1 for read) passes through with
        // showNum untouched.
        if (alarmAbles.contains(alarmAble) && alarm.getCount() > 0) {
            alarm.setShowNum(true);
        } else if (alarm.getCount() >= 0) {
            alarm.setShowNum(false);
            alarm.setCount(1);
        }
        alarmAble.updateAlarm(alarm);
    }

    /**
     * 给监听的页面数据处理
     *
     * @param alarmAbles 监听的页面
     * @param alarm      需要处理的参数
     */
    private void notifyObservers(List<AlarmAble> alarmAbles, Alarm alarm) {

        for (AlarmAble alarmAble : alarmAbles) {
            notifyObserver(alarmAble, alarm);
        }
    }

    /**
     * 阅读通知信息
     */
    public void readNotices() {

        // This only marks the notice read in OrderService. Listeners update when the next 20010
        // event arrives.
        OrderService.getInstance().setOrderNoticeHaveRead();
    }

    @Override
    public boolean ondataChange(int dataType, long para, long para2, Object obj) {
        switch (dataType) {
            case ObserverType.ORDER_NOTICE:
                if(obj instanceof OrderNotice){
                  OrderNotice orderNotice = (OrderNotice) obj;
                    if(!orderNotice.isHaveRead()){
                        // One Alarm instance is shared across each list, and notifyObserver
                        // mutates it for every listener.
                        notifyObservers(alarmAbles, Alarm.create(orderNotice.getNewOrderCout()));
                        notifyObservers(noNumberAlarmAbles, Alarm.create(orderNotice.getNewOrderCout()));
                    }else{
                        // -1 tells listeners the notice has been read.
                        notifyObservers(alarmAbles, Alarm.create(-1));
                        notifyObservers(noNumberAlarmAbles, Alarm.create(-1));
                    }
                }

                break;
        }

        return true;
    }


}
