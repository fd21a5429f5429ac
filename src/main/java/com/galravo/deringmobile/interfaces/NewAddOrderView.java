/*
 * Callback for creating an order: loading starts, then success or error.
 */
package com.galravo.deringmobile.interfaces;

public interface NewAddOrderView<T> {

    void addOrderLoading();   //创建订单

    void NewAddOrderSuccess(T data);

    void NewAddOrderError(String mag);
}
