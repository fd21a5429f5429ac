/*
 * Wraps a single UpApkResult on top of the base response, with a getter and setter for it.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.UpApkResult;

public class UpApkResponse extends BaseResponse {
    UpApkResult result;


    public UpApkResult getResult() {
        return result;
    }

    public void setResult(UpApkResult result) {
        this.result = result;
    }
}
