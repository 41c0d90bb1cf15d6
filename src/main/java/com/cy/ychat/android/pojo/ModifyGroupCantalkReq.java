/*
 * Holds the three values of a mute-all change. They are set once in the constructor and have no
 * accessors, so they can be read only by reflection.
 */
package com.cy.ychat.android.pojo;

/** Body of MODIFY_GROUP that sets mute-all (1 = muted). */
public class ModifyGroupCantalkReq {

    private int isCanTalk;
    private String groupId;
    private String token;

    public ModifyGroupCantalkReq(int isCanTalk, String groupId, String token) {
        this.isCanTalk = isCanTalk;
        this.groupId = groupId;
        this.token = token;
    }
}
