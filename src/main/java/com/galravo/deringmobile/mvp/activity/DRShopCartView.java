/*
 * View contract for the cart screen, supplying the item to add and the cart list query data.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.request.CartListRequest;

public interface DRShopCartView extends BaseInterface {

    CartAddData addCartData();

    CartListRequest.Bean getCartListData();
}
