/*
 * Callback pair for one pricing request: success pairs the original list item with the response
 * data, and error carries a message.
 */
package com.galravo.deringmobile.utils.rate;

import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;

public interface RateResultListener {
    void success(GetPriceAddListResponse.DataResult result,
                 GetSonCustomerPriceAddResponse.DataResult Data);

    void error(final String s);


}
