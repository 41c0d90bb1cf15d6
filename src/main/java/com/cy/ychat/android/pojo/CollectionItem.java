package com.cy.ychat.android.pojo;

/** An image I collected: its sender and the time (ms, as text). */
public class CollectionItem {

    private String fromUserId;
    private String fromUserHeadPortrait;
    private String createTime;
    private String image;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserHeadPortrait() {
        return fromUserHeadPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }
}
