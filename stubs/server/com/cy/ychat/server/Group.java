/* Server stand-in: a chat group: master, admins, members in joining order, each member's group nickname, settings. */
package com.cy.ychat.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Group {
    public String groupId;
    public String groupName;
    public String headPortrait;
    public String groupNotice;
    public String masterId;
    public final Set<String> admins = new LinkedHashSet<>();
    public final List<String> members = new ArrayList<>();
    /** member id → nickname in this group */
    public final Map<String, String> nickNames = new HashMap<>();
    public int needInvite;
    public int isCanTalk;
    public int isAddFriend;
}
