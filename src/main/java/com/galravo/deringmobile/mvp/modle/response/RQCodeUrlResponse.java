/*
 * Wraps one RQCodeUrl string under result, with public fields and no getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class RQCodeUrlResponse extends BaseResponse {
    public ResultBean result;

    public class ResultBean {
        public String RQCodeUrl;
    }
}
