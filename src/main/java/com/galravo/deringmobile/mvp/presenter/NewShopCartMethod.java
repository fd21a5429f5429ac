/*
 * Declares the cart operations: add goods, set one quantity for the given cart ids, list carts by
 * id, and place an order from a head and card ids.
 */
package com.galravo.deringmobile.mvp.presenter;

import com.galravo.deringmobile.mvp.modle.request.NewAddOrderRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;

import java.util.List;

public interface NewShopCartMethod {
    void AddShopCartTask(List<NewAddShopCartRequest.CartGoodsBean> CartGoods);

    void EditShopCartTask(List<Integer> cartIds, int quantity);

    void ShopCartListTask(List<Integer> cartIds);

    void NewAddOrderTask(NewAddOrderRequest.OrderHeadBean OrderHead, List<Integer> CardIds);
}
