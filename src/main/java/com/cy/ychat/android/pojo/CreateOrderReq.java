/*
 * Collects the fields of one goods-service order through setters only. Nothing in the class reads
 * them back, so the values leave the object only by reflection, for example when it is turned into
 * a request body. Any int field left unset stays 0 and any String or list stays null, so a caller
 * must set every field the service needs.
 */
package com.cy.ychat.android.pojo;

import java.util.ArrayList;

/** An order of the goods service (the fields of OrderService.createOrder). */
public class CreateOrderReq {

    private String userId;
    private int version;
    private String address;
    private int addressid;
    private int convertType;
    private int payType;
    private int deliveryTime;
    private String distribution;
    /**
     * A float cannot hold most decimal prices exactly: 19.99f is stored as about 19.9899998, so
     * totals computed from it may be off in the last digit.
     */
    private float totalPrice;
    private String remark;
    private String consignee;
    /**
     * The cart entries are Integer ids, while myCouponid below is text, so the two kinds of id are
     * not interchangeable.
     */
    private ArrayList<Integer> cartList;
    private int expressFee;
    private int invoiceid;
    private int carriage;
    private String leaveMsg;
    private String myCouponid;
    private String mobilePhone;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public void setConvertType(int convertType) {
        this.convertType = convertType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * The list reference is stored, not copied, so later changes to the caller's list also change
     * this request.
     */
    public void setCartList(ArrayList<Integer> cartList) {
        this.cartList = cartList;
    }

    public void setExpressFee(int expressFee) {
        this.expressFee = expressFee;
    }

    public void setInvoiceid(int invoiceid) {
        this.invoiceid = invoiceid;
    }

    public void setCarriage(int carriage) {
        this.carriage = carriage;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public void setMyCouponid(String myCouponid) {
        this.myCouponid = myCouponid;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
