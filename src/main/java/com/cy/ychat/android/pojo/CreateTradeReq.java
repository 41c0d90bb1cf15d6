package com.cy.ychat.android.pojo;

/** A trading record for a payment made elsewhere (transferNo: the order); money in fen. */
public class CreateTradeReq {

    private float money;
    private int payType;
    private String title;
    private String transferNo;
    private String token;

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
