/*
 * Callback for editing the cart: loading starts, then success or error.
 */
package com.galravo.deringmobile.interfaces;

public interface NewEditShopCartView<T> {

    void editCartLoading();   //编辑购物车物品

    void EditShopCartSuccess(T data);

    void EditShopCartError(String mag);
}
