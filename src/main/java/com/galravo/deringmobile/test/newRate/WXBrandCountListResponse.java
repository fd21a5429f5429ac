/*
 * Holds the parsed reply of the brand client-list request: a record count plus per-client rows,
 * whose fields the list screen shows and copies into SetRate.
 */
package com.galravo.deringmobile.test.newRate;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.test.DiamondInterval;

import java.util.List;

public class WXBrandCountListResponse extends ZJBaseResponse {

    public int RecordCount;
    public List<Data> Data;

    public class Data {

        public String ClientId;
        public String ClientName;
        public String LoginName;
        public String ClientAddPriceMainId;
        public float KTAddPriceValue;
        public List<DiamondInterval> DiamondInterval;

    }
}
