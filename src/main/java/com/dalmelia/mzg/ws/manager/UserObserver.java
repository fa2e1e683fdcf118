/*
 * Broadcasts a SendUser change with a tag to listeners kept in a static HashSet shared by the
 * single instance. Adding the same listener twice keeps one entry. notify walks the set in
 * unspecified order and stops as soon as a listener returns false.
 */
package com.dalmelia.mzg.ws.manager;

import com.dalmelia.mzg.core.model.user.SendUser;

import java.util.HashSet;
import java.util.Set;

public class UserObserver {

    private static UserObserver instance = new UserObserver();
    private static Set<UserObserverInterf> notifySet = new HashSet<>();

    private UserObserver() {
    }

    public static UserObserver getInstance() {
        return instance;
    }

    public interface UserObserverInterf {
        boolean ondataChange(SendUser newCommentNum, String tag);
    }

    public synchronized void regist(UserObserverInterf userObserverInterf) {
        notifySet.add(userObserverInterf);
    }

    public synchronized void unregist(UserObserverInterf userObserverInterf) {
        notifySet.remove(userObserverInterf);
    }

    /**
     * All three methods lock the same instance, so a listener must not call regist or unregist
     * from inside ondataChange, because the set would then change while it is being iterated.
     */
    public synchronized void notify(SendUser newCommentNum, String tag) {
        for (UserObserverInterf userObserverInterf : notifySet) {
            if (!userObserverInterf.ondataChange(newCommentNum, tag)) {
                break;
            }
        }
    }
}
