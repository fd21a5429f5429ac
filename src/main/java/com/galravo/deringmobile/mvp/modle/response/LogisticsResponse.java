/*
 * Wraps a logistics result in a package-private result field, read from outside the package only
 * through getResult.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.LogisticsResult;

public class LogisticsResponse extends BaseResponse {
    LogisticsResult result;

    public LogisticsResult getResult() {
        return result;
    }
}
