/*
 * Holds a page of sub-customers from a Code/Msg style reply: RecordCount plus a list of entries,
 * each with its own rate settings. Diamond and gold rates are lists of entry beans, while spot,
 * ring and custom rates are single strings.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.DiamondRateBean;
import com.galravo.deringmobile.mvp.modle.enitry.StockGoldRateBean;

import java.util.List;

/**
 * 子客户列表
 */
public class  SonCustomerListResponse extends ZJBaseResponse {
    public int RecordCount;
    public List<DataResult> Data;

    public class DataResult {
        public String ClientId;//子客户id
        public String ClientName;//子客户名称
        public String LoginName;//子客户用户名
        public List<DiamondRateBean> DiamondRate;//钻石扣点
        public String SpotRate;//现货扣点
        public String RingRate;//戒托扣点
        public String ScpRate;//定制扣点
        public List<StockGoldRateBean> StockGoldRate; //黄金扣点
    }
}
