/*
 * Holds a token and an acctno, both set by the constructor, with no getters.
 */
package com.cy.ychat.android.pojo;

public class UnbindCardReq {

    private String token;
    private String acctno;

    public UnbindCardReq(String token, String acctno) {
        this.token = token;
        this.acctno = acctno;
    }
}
