/*
 * Serves as one body for the friend requests. Each request sets only the fields it needs, and any
 * field left unset stays null.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the friend requests (ask, accept, delete). */
public class RequestMakeFriend {

    private String friendUserId;
    private String message;
    private String noteName;
    /**
     * Has the same name as the msgId each ResultNewFriend.NewFriendItem carries.
     */
    private String msgId;

    public RequestMakeFriend(Context context) {
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
