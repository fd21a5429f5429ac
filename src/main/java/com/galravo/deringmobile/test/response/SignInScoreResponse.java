/*
 * Reply of the point total (SignInScoreRequest): the common envelope and a ResultBean holding the
 * user's TotalPoint.
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

public class SignInScoreResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public int TotalPoint;
    }
}
