/*
 * Wraps a list of GYSBean entries; result is public and is also exposed by getResult.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;

import java.util.List;

public class GYSResponse extends BaseResponse {

    public List<GYSBean> result;

    public List<GYSBean> getResult() {
        return result;
    }
}
