/*
 * Lists the price-add types, each with its gold price category, mark, unit, name, sort position
 * and code.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

/**
 * Describe:获取加价类型列表
 */
public class GetPriceAddListResponse extends ZJBaseResponse {


    public List<DataResult> Data;

    public  class DataResult {
        /**
         * GoldPriceCategory : 2
         * GoldPriceMark : 1
         * GoldPriceUnit : 1
         * PriceAddName : AAA
         * SortCode : 1
         * PriceAddEnCode : AAA
         * PriceAddId : A6EF437C432DCEF4692E5D0991E3A17C
         */

        public int GoldPriceCategory;
        public String GoldPriceMark;
        /**
         * GoldPriceUnit is a float while GoldPriceMark is a String, even though both are numbers
         * in the sample.
         */
        public float GoldPriceUnit;
        public String PriceAddName;
        public int SortCode;
        public String PriceAddEnCode;
        public String PriceAddId;


        public int DefaultCateogry;
        public int BatchMark;
        public int DefaultModel;
    }
}
