/*
 * An eagerly created singleton that sends register, unregister and post to EventBus.getDefault(),
 * so every caller shares one bus. A subscriber keeps getting events until it is unregistered.
 */
package com.dalmelia.mzg.core.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus (EventBus's default bus).
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
