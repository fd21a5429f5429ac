/*
 * Callback for a category load: a list of result beans on success, or a message string on failure.
 */
package com.galravo.deringmobile.mvp.presenter;

import com.galravo.deringmobile.mvp.modle.response.PromoteCategoryResponse;

import java.util.List;

public interface IPromoteCategory {
    void onPromoteCategorySuccess(List<PromoteCategoryResponse.ResultBean> rs);

    void onPromoteCategoryError(String s);

}
