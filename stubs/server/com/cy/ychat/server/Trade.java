/* Server stand-in: one wallet movement; its non-transient fields are a trading record as the app receives it. */
package com.cy.ychat.server;

public class Trade {
    public transient String userId;
    public long tradingTime;
    /** 0 income, 1 spending */
    public int type;
    /** fen */
    public long money;
    /** 1 card, 2 red packet, 3 group, 4 change/transfer */
    public int tradingType;
    public String headPortrait;
    public String remark;
}
