/*
 * Contract through which a screen reports its current page and page count, plus the
 * LuoShiSearchInfo and OrderInfo objects it wants sent.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;

public interface DRLuoZuanView {

    int page();

    int pageCount();

    LuoShiSearchInfo getPostLuoShiSearchInfo();

    OrderInfo getPostOrderInfo();
}
