/*
 * Contract for presenters that fetch and edit the shopping cart list.
 */
package com.galravo.deringmobile.mvp.presenter;

public interface DRShopCartMethod {
    void getShoppingCartList();

    void editShoppingCartList();


}
