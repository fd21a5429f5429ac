/*
 * Reports an order submission: result lists the orders created, each with an id, number and title,
 * and ordError lists the items that failed.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class OrderSubmitResponse extends BaseResponse {
    List<OrderSubmitResult> result;
    List<OrdError> ordError;

    public List<OrderSubmitResult> getResult() {
        return result;
    }

    public List<OrdError> getOrdError() {
        return ordError;
    }
}
