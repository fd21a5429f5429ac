/*
 * Wraps a ResultBean whose only value is CartCount, an int that reads 0 if never assigned.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class CartNumResponse extends BaseResponse {

    ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {

        int CartCount;

        public int getCartCount() {
            return CartCount;
        }
    }
}
