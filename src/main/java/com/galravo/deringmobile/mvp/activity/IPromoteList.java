/*
 * Callbacks delivering the list of promote result beans on success, or an error message string.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.response.PromoteListResponse;

import java.util.List;

public interface IPromoteList {
    void onPromoteListSuccess(List<PromoteListResponse.ResultBean> promoteInfoList);

    void onPromoteListError(String error);
}
