/*
 * View contract through which callers read address data, an id and a uType value.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;

public interface AddressView extends BaseInterface{
    AddressListInfo getPsotData();
    int id();
    AddressListInfo getAddAdressData();
    int uType();
}
