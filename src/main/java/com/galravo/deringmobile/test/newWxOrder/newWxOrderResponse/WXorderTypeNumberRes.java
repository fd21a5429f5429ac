/*
 * Reply of the WeChat order counts (OrderService.svc/WXOrderStatusCount): on top of
 * ZJBaseResponse's Code and Msg, one Data entry per status with its mode, name and count.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class WXorderTypeNumberRes extends ZJBaseResponse {

    public List<Data> Data;

    public class Data {
        public int Count;
        public int StatusMode;
        public String StatusName;
    }
}
