/*
 * Lists named gold prices, each with two float prices and an int sort position.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class GoldPriceListResponse extends ZJBaseResponse {


    public List<DataResult> Data;

    public class DataResult {
        /**
         * GoldPrice : 2586.71
         * GoldPriceName : 金12k
         * AuPrice : 320.30
         * SortCode : 1
         */

        public float GoldPrice;
        public String GoldPriceName;
        public float AuPrice;
        public int SortCode;
    }
}
