/*
 * Describes one group as read from the server: its names, notice, my role flags, the group
 * settings and the member list. It implements Serializable, so it can be written whole with Java
 * serialization. The getters only return the fields, and there are no setters.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupInfo implements Serializable {

    private String groupId;
    private String groupName;
    private String headPortrait;
    private String groupNotice;
    private String myNickNameInGroup;
    /**
     * memberQuantity is a separate count and is not derived from members, so the two are not
     * forced to agree.
     */
    private int memberQuantity;
    private int amIMaster;
    private int amIAdmin;
    private int isAddFriend;
    private int isCanTalk;
    private int needInvite;
    /**
     * When a GroupInfo is serialized, every UserInfo in this list and the list object itself are
     * written too. They must be serializable as well, or writing fails with
     * NotSerializableException.
     */
    private List<UserInfo> members;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getMyNickNameInGroup() {
        return myNickNameInGroup;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public int getAmIMaster() {
        return amIMaster;
    }

    public int getAmIAdmin() {
        return amIAdmin;
    }

    public int getIsAddFriend() {
        return isAddFriend;
    }

    public int getIsCanTalk() {
        return isCanTalk;
    }

    public int getNeedInvite() {
        return needInvite;
    }

    public List<UserInfo> getMembers() {
        return members;
    }
}
