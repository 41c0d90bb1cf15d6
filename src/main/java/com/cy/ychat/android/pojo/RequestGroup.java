/*
 * Serves as the body for group setting requests. Both values are strings and can be read only by
 * reflection.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the group setting requests. */
public class RequestGroup {

    private String groupId;
    /**
     * This is text here, while GroupInfo holds needInvite as an int.
     */
    private String needInvite;

    public RequestGroup(Context context) {
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNeedInvite(String needInvite) {
        this.needInvite = needInvite;
    }
}
