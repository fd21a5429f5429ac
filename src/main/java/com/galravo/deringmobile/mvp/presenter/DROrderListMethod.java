/*
 * Contract for presenters that load order lists and cancel orders.
 */
package com.galravo.deringmobile.mvp.presenter;

public interface DROrderListMethod {

    void OrderListTask();

    void cancelOrderTask();

}
