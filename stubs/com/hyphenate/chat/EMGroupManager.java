/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Creates and joins groups; the groups are kept for every user, as the service would. */
public class EMGroupManager {
    public enum EMGroupStyle { EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePublicOpenJoin }

    private final Map<String, EMGroup> groups = new HashMap<>();
    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    EMGroupManager() {
    }

    private static String currentUser() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    /** The current user owns the new group; the members given are in it from the start. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String owner = currentUser();
        EMGroup group = new EMGroup(String.valueOf(lastId.incrementAndGet()), option);
        group.members.add(owner);
        for (String member : allMembers) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** Joins a public open group that is not full. */
    public void joinGroup(String groupId) throws HyphenateException {
        String user = currentUser();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        if (group.members.contains(user)) {
            throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already in group " + groupId);
        }
        if (group.options.style != EMGroupStyle.EMGroupStylePublicOpenJoin || group.members.size() >= group.options.maxUsers) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "cannot join group " + groupId);
        }
        group.members.add(user);
    }

    /** Groups live in memory only, so they are loaded already. */
    public void loadAllGroups() {
    }
}
