/*
 * Methods a product-detail screen provides: the detail request, the add-to-cart data, the goods
 * id, the channel id and uType.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.SearchDetaileInfo;

public interface DRProductDetileView extends BaseInterface {
    SearchDetaileInfo getPostData();
    CartAddData addCartData();
    String goodsId();
    int channelId();
    int uType();
}
