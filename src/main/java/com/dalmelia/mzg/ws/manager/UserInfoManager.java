/*
 * Keeps an in-memory cache of User objects keyed by user id, in one shared instance.
 */
package com.dalmelia.mzg.ws.manager;

import com.dalmelia.mzg.core.model.User;

import java.util.HashMap;
import java.util.Map;

public class UserInfoManager {

    private static UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    private Map<Long, User> usersMap = new HashMap<>();

    public void addUserInfo(User user) {
        // A second user with the same id replaces the first.
        usersMap.put(Long.valueOf(user.getId()), user);
    }

    public User getUserbyId(long userId) {
        // Returns null when no user with that id has been added.
        return usersMap.get(userId);
    }

}
