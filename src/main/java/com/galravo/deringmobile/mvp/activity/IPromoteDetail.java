/*
 * Callbacks delivering one promote detail result bean on success, or an error tip.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;

public interface IPromoteDetail {
    void onPromoteDetailSuccess(PromoteDetailResponse.ResultBean mResultBean);

    void onPromoteDetailError(String tip);
}
