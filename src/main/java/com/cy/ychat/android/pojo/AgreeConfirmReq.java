/*
 * Carries a token, an account number and a code, set once in the constructor, with no getters or
 * setters.
 */
package com.cy.ychat.android.pojo;

public class AgreeConfirmReq {

    private String token;
    private String acctno;
    private String code;

    public AgreeConfirmReq(String token, String acctno, String code) {
        this.token = token;
        this.acctno = acctno;
        this.code = code;
    }
}
