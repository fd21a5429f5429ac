/*
 * One created order: an int id, an order number and a title, all private and read-only through
 * getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class OrderSubmitResult {
    private int orderId;
    private String orderNo;
    private String title;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

}
