/*
 * A singleton with no fields and no behaviour beyond handing out its one instance.
 */
package com.dalmelia.mzg.ws.manager;

public class FollowManager {
    private static FollowManager instance = new FollowManager();

    public static FollowManager getInstance() {
        return instance;
    }

    private FollowManager() {

    }
}
