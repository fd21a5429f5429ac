/*
 * Callbacks delivering a list of statistical result data on success, or an error message string.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.response.StatisticalResponse;

import java.util.List;

public interface IStatistical {
    void onStatisticalSuccess(List<StatisticalResponse.ResultData> promoteInfoList);

    void onStatisticalError(String error);
}
