package com.cy.ychat.android.pojo;

import java.util.List;

/** A list of users: friends, or the members of a group. */
public class ResultUserList extends ResultBase {

    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
