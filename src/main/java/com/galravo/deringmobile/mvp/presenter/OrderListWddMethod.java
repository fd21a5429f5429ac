/*
 * Declares the product and order list operations a presenter provides.
 */
package com.galravo.deringmobile.mvp.presenter;

public interface OrderListWddMethod {

    void productList();

    void productDetail();

    void OrderListTask();

    void ChangeOrder();

}
