/*
 * Wraps a list of AddressListInfo records; getResult() returns the stored list itself, or null if
 * never set.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;

import java.util.List;

public class AddressListResponse extends BaseResponse {

    List<AddressListInfo> result;

    public List<AddressListInfo> getResult() {
        return result;
    }
}
