/*
 * Holds a single userId. It does not extend ResultBase, so it has no success flag or error text.
 */
package com.cy.ychat.android.pojo;

public class ResultShanLiLanUserId {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
