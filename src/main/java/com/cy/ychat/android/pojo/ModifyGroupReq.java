/*
 * Holds the mute-all and add-friend settings together with groupId and token. They are set once in
 * the constructor and can be read only by reflection.
 */
package com.cy.ychat.android.pojo;

/** Body of MODIFY_GROUP with both settings. */
public class ModifyGroupReq {

    private int isCanTalk;
    private int isAddFriend;
    private String groupId;
    private String token;

    /**
     * Both leading parameters are ints, so swapping isCanTalk and isAddFriend still compiles and
     * sends the wrong setting.
     */
    public ModifyGroupReq(int isCanTalk, int isAddFriend, String groupId, String token) {
        this.isCanTalk = isCanTalk;
        this.isAddFriend = isAddFriend;
        this.groupId = groupId;
        this.token = token;
    }
}
