/*
 * Holds, as a process-wide singleton, the logged-in user's store and a map of followed users keyed
 * by user id. login() in the base class passes the server JSON to parseJsonObj, which fills the
 * shared account and the store. initFollowings, addFollowing and removeFollowing keep the map
 * current. Reads of the store and of a following go through AppRuntime.checkSafe() first.
 */
package com.dalmelia.mzg.base;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Follow;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将用户的相关信息存储于此
 */
public class AccountProvider extends BaseAccountProvider {

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static AccountProvider ourInstance = new AccountProvider();

    private Store store;

    private Map<String, User> followings;

    private AccountProvider() {
        followings = new HashMap<>();
    }

    public static AccountProvider getInstance() {
        return ourInstance;
    }

    public Store getStore() {
        AppRuntime.checkSafe();
        return store;
    }

    public void addFollowing(User user) {
        // Keyed by id, so adding a user with an id already present replaces the earlier entry.
        followings.put(user.getId(), user);
    }

    public void removeFollowing(User user) {
        followings.remove(user.getId());
    }

    public User getFollowing(String userId) {
        AppRuntime.checkSafe();
        return followings.get(userId);
    }

    /**
     * Adds to the current map rather than replacing it; follows without user info are skipped.
     */
    public void initFollowings(List<Follow> list) {
        for (Follow following : list){
            User user = following.getUserInfo();
            if (user != null) {
                followings.put(user.getId(), user);
            }
        }
    }

    @Override
    protected void parseJsonObj(JSONObject dataObject) {
        // account is the static field of the base class, so every provider shares it.
        account = dataObject.getObject("userInfo", Account.class);
        store = dataObject.getObject("storeInfo", Store.class);
    }
}
