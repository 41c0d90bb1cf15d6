package com.cy.ychat.android.pojo;

/** A received Alipay red packet: sender, time (ms), money in fen. */
public class AlipayRedpacketBean {

    private String nickname;
    private long timestamp;
    private long money;

    public String getNickname() {
        return nickname;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMoney() {
        return money;
    }
}
