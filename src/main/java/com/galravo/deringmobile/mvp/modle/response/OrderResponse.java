/*
 * One page of the order list (301): the OrderInfoResult entries and the total recordCount used to
 * work out the number of pages.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;

import java.util.List;

public class OrderResponse extends BaseResponse {

    int recordCount;

    List<OrderInfoResult> result;

    public int getRecordCount() {
        return recordCount;
    }

    public List<OrderInfoResult> getResult() {
        return result;
    }
}
