/*
 * Lists sub-customers with a total RecordCount. Each carries three rate texts, ids and names,
 * stock-gold and diamond rate lists, and an account count.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.DiamondRateBean;
import com.galravo.deringmobile.mvp.modle.enitry.StockGoldRateBean;

import java.util.ArrayList;
import java.util.List;

public class NewGetSonCustomerListResponse extends ZJBaseResponse {


    public List<DataResult> Data;
    public int RecordCount;

    public class DataResult {
        /**
         * SpotRate : 0%
         * ScpRate : 0%
         * RingRate : 0%
         * ClientId : f3d552f7-3c2a-409b-aee5-286b613b1453
         * ClientName : 客户名称
         * LoginName : 客
         */

        public String SpotRate;
        public String ScpRate;
        public String RingRate;
        public String ClientId;
        public String ClientName;
        public String LoginName;

        public ArrayList<StockGoldRateBean> StockGoldRate;
        public List<DiamondRateBean> DiamondRate;
        public int AccountNums;
    }
}
