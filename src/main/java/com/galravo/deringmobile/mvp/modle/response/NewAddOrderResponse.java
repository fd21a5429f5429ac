/*
 * Reports the outcome of adding an order. result holds a list of ErrorBean entries, each an error
 * code with a message, and an OrderSuccessBean with the order id, business number and total
 * amount. The two are independent fields, so callers check each one for null or emptiness
 * themselves.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class NewAddOrderResponse extends BaseResponse {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * Package-private and read through getError, which has no matching setter.
         */
        List<ErrorBean> Error;
        OrderSuccessBean OrderSuccess;

        public OrderSuccessBean getOrderSuccess() {
            return OrderSuccess;
        }

        public void setOrderSuccess(OrderSuccessBean orderSuccess) {
            OrderSuccess = orderSuccess;
        }

        public List<ErrorBean> getError() {
            return Error;
        }
    }

    /**
     * Success details. The setters let the caller fill in or adjust values after parsing.
     */
    public class OrderSuccessBean {
        /**
         * OrderId : 订单编号
         * OrderNo : 业务单号
         * OrderAmount : 订单总金额
         */
        int OrderId;
        String OrderNo;
        /**
         * The total is a float, so amounts like 0.1 are approximate; round or format before
         * showing money.
         */
        float OrderAmount;

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int orderId) {
            OrderId = orderId;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public float getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(float orderAmount) {
            OrderAmount = orderAmount;
        }
    }

    /**
     * One failure entry: an int code and a text message.
     */
    public class ErrorBean {
        /**
         * ErrorCode : 错误码（参见数据字典）
         * ErrorMsg : 错误提示
         *
         */
        int ErrorCode;
        String ErrorMsg;

        public int getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(int errorCode) {
            ErrorCode = errorCode;
        }

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            ErrorMsg = errorMsg;
        }
    }
}
