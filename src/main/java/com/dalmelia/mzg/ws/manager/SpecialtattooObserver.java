/*
 * Broadcasts a React Native ReadableMap with a tag to listeners held in a static HashSet.
 * Registering the same listener twice keeps one entry, and the iteration order is unspecified.
 * notify stops at the first listener whose ondataChange returns false, so any listeners after it
 * miss that event.
 */
package com.dalmelia.mzg.ws.manager;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashSet;
import java.util.Set;

public class SpecialtattooObserver {

    private static SpecialtattooObserver instance = new SpecialtattooObserver();
    private static Set<UserObserverInterf> notifySet = new HashSet<>();

    private SpecialtattooObserver() {
    }

    public static SpecialtattooObserver getInstance() {
        return instance;
    }


    public interface UserObserverInterf {
        /**
         * Return true to let the event reach further listeners; false ends the broadcast.
         */
        boolean ondataChange(ReadableMap map, String tag);
    }

    public synchronized void regist(UserObserverInterf userObserverInterf) {
        notifySet.add(userObserverInterf);
    }

    public synchronized void unregist(UserObserverInterf userObserverInterf) {
        notifySet.remove(userObserverInterf);
    }

    public synchronized void notify(ReadableMap map, String tag) {
        for (UserObserverInterf userObserverInterf : notifySet) {
            if (!userObserverInterf.ondataChange(map, tag)) {
                break;
            }
        }
    }
}
