/*
 * Callback for fetching the cart list, with data or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface NewShopCartView<T> {
    void getShopCartListSuccess(T data); //获取购物车数据成功

    void getShopCartListError(String mag); //获取购物车数据失败

}
