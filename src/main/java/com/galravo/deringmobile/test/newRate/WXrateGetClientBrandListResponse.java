/*
 * Holds a parsed reply with a record count and brand rows that can nest child rows through Childs;
 * each row carries tree flags such as HasChild, level and isOpen, which starts true.
 */
package com.galravo.deringmobile.test.newRate;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.test.DiamondInterval;

import java.util.List;

public class WXrateGetClientBrandListResponse extends ZJBaseResponse {

    public int RecordCount;
    public List<Data> Data;

    public class Data {

         String ClientId;
         String ClientAddPriceMainId;
         float KTAddPriceValue;
         int PriceAddModel;
        String BrandCode;
        String BrandIcon;
        String BrandName;
        String BrandId;
        public boolean HasChild;
        public boolean LastBoy;
        public boolean LastUpperBoy;
        public int level;
        List<DiamondInterval> DiamondInterval;
        public boolean isOpen = true;
        List<Data> Childs;
    }
}
