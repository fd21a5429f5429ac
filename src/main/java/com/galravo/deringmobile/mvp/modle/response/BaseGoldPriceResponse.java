/*
 * Lists gold entries in Data, each pairing a code and a name with a float price.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class BaseGoldPriceResponse extends ZJBaseResponse{

    public List<DataResult> Data;

    public class DataResult {

        public String GoldEnCode;
        public String GoldName;
        public float GoldPrice;
    }
}
