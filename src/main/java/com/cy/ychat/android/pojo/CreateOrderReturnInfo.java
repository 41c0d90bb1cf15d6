/*
 * Holds the single orderId returned when an order is created; it has no setter, so the value
 * arrives only by reflection.
 */
package com.cy.ychat.android.pojo;

public class CreateOrderReturnInfo {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
