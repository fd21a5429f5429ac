/*
 * Reply of a completed point task (SignInBtnRequest): the common envelope and a ResultBean with the
 * name of the points granted ("每日签到" for the daily sign-in).
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

public class SignInBtnResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public String PointName;
    }
}
