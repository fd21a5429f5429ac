/*
 * Callback pair reporting an order cancellation result of type T or an error message.
 */
package com.galravo.deringmobile.mvp.activity;

public interface CancelOrderView<T> {
    void OnCancelOrder(T orderResult);
    void OnCancelOrderError(String error);
}
