/*
 * Reply of the point record list (SignInScoreRecordRequest): the common envelope and one
 * ResultBean per record, with its name, its point value and its type (1 earned, 2 spent).
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

import java.util.List;

public class SignInScoreRecordResponse extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public String PointName;
        public int PointValue;
        public int PointType;
    }
}
