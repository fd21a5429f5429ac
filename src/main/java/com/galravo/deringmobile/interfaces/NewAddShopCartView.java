/*
 * Callback for adding to the cart: loading starts, then success or error.
 */
package com.galravo.deringmobile.interfaces;

public interface NewAddShopCartView<T> {
    void addCartLoading();   //购物车增加物品

    void NewAddShopCartSuccess(T data);

    void NewAddShopCartErorr(String mag);

}
