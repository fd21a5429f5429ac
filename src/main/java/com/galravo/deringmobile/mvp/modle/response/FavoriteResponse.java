/*
 * One page of the favourites list (215): the FavoriteResult entries and the total recordCount used
 * to work out the number of pages.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.FavoriteResult;

import java.util.List;

public class FavoriteResponse extends BaseResponse {

    int recordCount;

    List<FavoriteResult> result;

    public int getRecordCount() {
        return recordCount;
    }

    public List<FavoriteResult> getResult() {
        return result;
    }
}
