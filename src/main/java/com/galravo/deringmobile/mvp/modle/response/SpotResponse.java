/*
 * Pairs a list of SoptResult with recordCount; only result has a setter, so recordCount keeps 0
 * unless filled by other means.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;

import java.util.List;

public class SpotResponse extends BaseResponse {

    int recordCount;
    List<SoptResult> result;

    public int getRecordCount() {
        return recordCount;
    }


    public List<SoptResult> getResult() {
        return result;
    }

    public void setResult(List<SoptResult> result) {
        this.result = result;
    }
}
