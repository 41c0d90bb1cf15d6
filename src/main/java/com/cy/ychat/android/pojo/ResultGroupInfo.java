/*
 * Server answer carrying one GroupInfo. data stays null when the answer omits it.
 */
package com.cy.ychat.android.pojo;

public class ResultGroupInfo extends ResultBase {

    private GroupInfo data;

    public GroupInfo getData() {
        return data;
    }
}
