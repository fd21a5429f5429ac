/*
 * Reply of the order counts (309) for the order strip of the user centre: the common envelope
 * (success is status "true") and one ResultBean per order state, its gather key and its count.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

import java.util.List;

/**
 * 订单数量统计
 */
public class TotalNum extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String gatherKey;
        private int nums;

        public String getGatherKey() {
            return gatherKey;
        }

        public int getNums() {
            return nums;
        }
    }
}
