/*
 * Wraps the filter options for stock search in a single ResultBean holding two lists of strings,
 * Rabbets and Sizes, both exposed only through getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class EmptyStockSearchResponse extends BaseResponse {

    /**
     * rabbets : ["贫光","亮光"]
     * sizes : ["10","3","4","5","6","8","9"]
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {
        List<String> Rabbets;
        List<String> Sizes;

        public List<String> getRabbets() {
            return Rabbets;
        }

        public List<String> getSizes() {
            return Sizes;
        }
    }
}
