/*
 * Binds one subscriber at a time to EventBusHelper and posts typed events through it. register
 * drops the previous subscriber before registering the new one. With the Builder's once flag, post
 * unregisters the subscriber right after posting.
 */
package com.dalmelia.mzg.core.eventbus;

import java.lang.ref.WeakReference;

/**
 * 泛型优势，主要使事件和注册对象方法，event参名有直接强类型对应关系
 */
public class SingleEventHelper<EVENT> {

    /**
     * Held weakly so this helper does not keep the subscriber alive; release skips unregistering
     * once the subscriber has been collected.
     */
    private WeakReference<Object> subscriberWrap;
    private boolean receiverOnlyOnce;

    //注册订阅者，注册前先注销上一个订阅者
    public void register(Object subscriber) {
        //避免上个订阅者未清理
        release();
        subscriberWrap = new WeakReference<Object>(subscriber);
        EventBusHelper.getInstance().register(subscriber);
    }

    //注销当前仍存活的订阅者
    public void release() {
        if (subscriberWrap != null && subscriberWrap.get() != null) {
            EventBusHelper.getInstance().unregister(subscriberWrap.get());
        }
    }

    public void post(EVENT event) {
        EventBusHelper.getInstance().post(event);
        if (receiverOnlyOnce) {
            release();
        }
    }

    public static class Builder {
        //发送一次事件后即注销订阅者
        private boolean receiverOnlyOnce;

        public Builder receiverOnlyOnce() {
            receiverOnlyOnce = true;
            return this;
        }

        /**
         * Returns a raw type, so callers pick the event type by assignment.
         */
        public SingleEventHelper build() {
            SingleEventHelper instance = new SingleEventHelper();
            instance.receiverOnlyOnce = this.receiverOnlyOnce;
            return instance;
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
