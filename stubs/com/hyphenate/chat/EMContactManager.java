/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Each user's black list: messages from users on it are not delivered. */
public class EMContactManager {
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager() {
    }

    private Set<String> blackList() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    boolean isInBlackList(String username) {
        Set<String> list = blackLists.get(EMClient.getInstance().getCurrentUser());
        return list != null && list.contains(username);
    }

    /** Only this side is kept here, so both changes nothing further. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackList().add(username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        blackList().remove(username);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return new ArrayList<>(blackList());
    }
}
