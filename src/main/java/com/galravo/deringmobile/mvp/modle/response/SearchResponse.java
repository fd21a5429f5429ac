/*
 * Returns one list of search results plus recordCount, a total sent alongside the list rather than
 * its size.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.SearchInfoResult;

import java.util.List;

public class SearchResponse extends BaseResponse {
    int recordCount;

    public int getRecordCount() {
        return recordCount;
    }

    private List<SearchInfoResult> result;

    public List<SearchInfoResult> getResult() {
        return result;
    }
}
