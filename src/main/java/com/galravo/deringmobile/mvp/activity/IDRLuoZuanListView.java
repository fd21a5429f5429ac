/*
 * Callbacks receiving a LuoZuan result list with its page count, or an error tip.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;

import java.util.List;

public interface IDRLuoZuanListView {

    void onLuoZuanListSuccess(int WidePageCount,List<DRLuoZuanResponse.ResultBean> result);

    void onLuoZuanListError(String tip);
}
