/*
 * Carries one client's price-add settings: the rule category, model and value, the chosen
 * price-add type, two gold price units and a BatchList of batch entries.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class GetSonCustomerPriceAddResponse extends ZJBaseResponse {

    public DataResult Data;


    public class DataResult {
        public int AddPriceCategory;
        public int AddPriceModel;
        public int AddPriceRuleMark;
        public int GoldPriceCategory;
        public int AddPriceRuleValue;

        public String ClientAddPriceId;
        public String AddPriceValue;
        public String PriceAddId;
        public String PriceAddName;
        /**
         * Two separate units, A and B, whereas the type list carries only one GoldPriceUnit.
         */
        public float GoldPriceUnitA;
        public float GoldPriceUnitB;
        public int GoldPriceMark;
        public List<BatchListBean> BatchList;
    }


    public class BatchListBean {

        /**
         * StartSearch and EndSearch arrive as Strings, so any numeric comparison against them
         * needs parsing first.
         */
        public String StartSearch;

        public String AddPriceValue;
        public String ClientAddPriceBatchId;
        public int AddPriceCategory;
        public String PriceSonAddId;
        public String PriceSonAddName;
        public String EndSearch;
        public String SortCode;
        public String AddPriceRuleMark;
        public String AddPriceRuleValue;
    }
}
