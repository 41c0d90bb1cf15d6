/*
 * Server answer carrying a PayApplyAgreeReturnInfo in data, with ResultBase's success flag and
 * error.
 */
package com.cy.ychat.android.pojo;

public class ResultPayApplyAgree extends ResultBase {

    private PayApplyAgreeReturnInfo data;

    public PayApplyAgreeReturnInfo getData() {
        return data;
    }
}
