/*
 * Wraps a single CartAddResult returned by getResult(), null if never assigned.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.CartAddResult;

public class CartAddResponse extends BaseResponse {
    CartAddResult result;

    public CartAddResult getResult() {
        return result;
    }
}
