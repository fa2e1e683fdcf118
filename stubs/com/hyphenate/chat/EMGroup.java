/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A group kept by the service: its id, settings and members. */
public class EMGroup {
    private final String groupId;
    final EMGroupOptions options;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, EMGroupOptions options) {
        this.groupId = groupId;
        this.options = options;
    }

    public String getGroupId() {
        return groupId;
    }
}
