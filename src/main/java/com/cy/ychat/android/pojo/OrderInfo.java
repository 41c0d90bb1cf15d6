package com.cy.ychat.android.pojo;

/** An order of the goods service as the order list shows it; totalPrice in yuan, status 1 = paid. */
public class OrderInfo {

    private String orderId;
    private float totalPrice;
    private int status;
    private long createTime;
    private String consignee;
    private String address;

    public String getOrderId() {
        return orderId;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }
}
