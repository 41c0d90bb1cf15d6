package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the name edits: my nickname or platform number, a friend's remark, a group's name, my nickname in a group. */
public class RequestEditName {

    private String nickName;
    private String noteName;
    private String toUserId;
    private String groupName;
    private String groupId;
    private String platformCode;

    public RequestEditName(Context context) {
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }
}
