package com.cy.ychat.android.pojo;

import java.io.Serializable;

/** Who a profile screen shows: the user, the name to show, and the group it was opened from (or null). */
public class UserInfoBrief implements Serializable {

    private String userId;
    private String showName;
    private String headPortrait;
    private String groupId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
