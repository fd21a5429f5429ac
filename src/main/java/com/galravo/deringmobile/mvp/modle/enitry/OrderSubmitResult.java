/*
 * Holds the id, number and title returned after an order submission; it exposes only getters.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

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
