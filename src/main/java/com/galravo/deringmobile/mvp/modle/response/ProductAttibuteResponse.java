/*
 * Wraps the list of product attributes under result, exposed read-only through getResult.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;

import java.util.List;

public class ProductAttibuteResponse extends BaseResponse {
    List<ProductAttribute> result;

    public List<ProductAttribute> getResult() {
        return result;
    }
}
