/*
 * Contract for LuoShi list loading: one call takes explicit paging and filters, the other reads
 * them itself.
 */
package com.galravo.deringmobile.mvp.presenter;

import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;

public  interface DRLuoZuanMethod {
    void luoShiCountTask(int page, int pageCount, OrderInfo postOrderInfo, LuoShiSearchInfo postLuoShiSearchInfo);
    void luoShiListTask();
}
