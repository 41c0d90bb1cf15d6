package com.cy.ychat.android.pojo;

/** A top-up order from a bound card; money in fen. */
public class PayApplyAgreeReq {

    private String token;
    private String acctno;
    private int money;

    public PayApplyAgreeReq(String token, String acctno, int money) {
        this.token = token;
        this.acctno = acctno;
        this.money = money;
    }
}
