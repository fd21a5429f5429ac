/*
 * Per-status-mode order counts with status names, carried in Data on top of ZJBaseResponse's
 * fields.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class newOrderCount extends ZJBaseResponse{

    public List<Data> Data;
    public class Data{
        public int Count;
        public int StatusMode;
        public String StatusName;
    }

}
