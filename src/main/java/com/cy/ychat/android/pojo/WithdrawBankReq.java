package com.cy.ychat.android.pojo;

/** A withdrawal to a bound card; money in fen, the pay password as MD5. */
public class WithdrawBankReq {

    private String token;
    private String acctno;
    private long money;
    private String payPassword;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAcctno(String acctno) {
        this.acctno = acctno;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
