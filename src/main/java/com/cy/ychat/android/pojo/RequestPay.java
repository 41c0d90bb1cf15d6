/*
 * Serves as one body for the wallet requests. Each request sets only its own fields, and the
 * values can be read only by reflection. Unset Strings stay null and unset numbers stay 0, and 0
 * may itself be a meaningful payType or cashType.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the wallet requests (payout accounts, top-up, withdraw, transfers, blacklist). */
public class RequestPay {

    /**
     * Holds the one-time id that ResultDisposableGuid returns after a pay-password check.
     */
    private String disposableGuid;
    private String alipayAccount;
    private String alipayName;
    private String weixinAccount;
    private String weixinName;
    private String weixinOpenId;
    private int payType;
    /**
     * money is a long and holds whole numbers only, so a fractional amount must be scaled to an
     * integer before setMoney.
     */
    private long money;
    private int cashType;
    private String payPassword;
    private String tradingId;
    private String toUserId;

    public RequestPay(Context context) {
    }

    public void setDisposableGuid(String disposableGuid) {
        this.disposableGuid = disposableGuid;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setWeixinAccount(String weixinAccount) {
        this.weixinAccount = weixinAccount;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setTradingId(String tradingId) {
        this.tradingId = tradingId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
