package com.cy.ychat.android.pojo;

import java.util.List;

/** The groups I am a member of. */
public class ResultGroupList extends ResultBase {

    private List<GroupInfo> data;

    public List<GroupInfo> getData() {
        return data;
    }
}
