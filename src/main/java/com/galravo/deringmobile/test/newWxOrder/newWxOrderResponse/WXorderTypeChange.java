/*
 * Reply of transferring WeChat orders (OrderService.svc/WXTransferOrder): on top of
 * ZJBaseResponse's Code and Msg, one Data entry per order with its StateCode (0 done, -1 failed)
 * and Message.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class WXorderTypeChange extends ZJBaseResponse {

    public List<Data> Data;

    public class Data {
        public int StateCode;
        public String Message;

        public int getStateCode() {
            return StateCode;
        }
    }
}
