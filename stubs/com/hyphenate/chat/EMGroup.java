/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A group kept by the service: its id, name, owner, settings and members. */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    final EMGroupOptions options;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner, EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.options = options;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** Members including the owner. */
    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
