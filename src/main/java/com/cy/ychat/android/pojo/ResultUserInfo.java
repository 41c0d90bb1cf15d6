/*
 * Server answer carrying one UserInfo as data.
 */
package com.cy.ychat.android.pojo;

public class ResultUserInfo extends ResultBase {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
