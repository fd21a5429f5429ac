/*
 * Callback contract a presenter uses to return the address list or an error message.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;

import java.util.List;

public interface AddressListView {
    void OnAddressListSuccess(List<AddressListInfo> addressListInfo);
    void OnAddressListError(String error);
}
