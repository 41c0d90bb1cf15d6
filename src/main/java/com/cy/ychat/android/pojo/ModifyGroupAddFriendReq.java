package com.cy.ychat.android.pojo;

/** Body of MODIFY_GROUP that sets whether members may add each other (1 = allowed). */
public class ModifyGroupAddFriendReq {

    private int isAddFriend;
    private String groupId;
    private String token;

    public ModifyGroupAddFriendReq(int isAddFriend, String groupId, String token) {
        this.isAddFriend = isAddFriend;
        this.groupId = groupId;
        this.token = token;
    }
}
