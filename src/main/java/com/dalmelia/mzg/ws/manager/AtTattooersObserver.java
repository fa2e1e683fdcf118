/*
 * Keeps a set of listeners and passes a keyword string to them in turn. Register, unregister and
 * notify synchronize on the singleton, so they do not interleave, and the set ignores a listener
 * that is registered twice.
 */
package com.dalmelia.mzg.ws.manager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AtTattooersObserver {
    private static AtTattooersObserver instance = new AtTattooersObserver();

    public static AtTattooersObserver getInstance() {
        return instance;
    }

    private AtTattooersObserver() {
    }

    private static Set<AtTattooersObserverInterf> notifySet = new HashSet<>();

    public interface AtTattooersObserverInterf {
        boolean ondataChange(String data);
    }

    public synchronized void regist(AtTattooersObserverInterf interf) {
        notifySet.add(interf);
    }

    public synchronized void unregist(AtTattooersObserverInterf interf) {
        notifySet.remove(interf);
    }

    public synchronized void notify(String kw) {
        Iterator<AtTattooersObserverInterf> it = notifySet.iterator();
        while (it.hasNext()) {
            AtTattooersObserverInterf tmp = it.next();
            // A listener that returns false stops delivery, and because a HashSet has no fixed
            // order, which listeners get skipped cannot be predicted.
            if (!tmp.ondataChange(kw)) {
                break;
            }
        }
    }
}
